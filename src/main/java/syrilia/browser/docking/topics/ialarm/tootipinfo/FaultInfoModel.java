package syrilia.browser.docking.topics.ialarm.tootipinfo;

public class FaultInfoModel {
}
