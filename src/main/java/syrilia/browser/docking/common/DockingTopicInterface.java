/*
 * Holds a single static method, getTopicInfo, whose body is empty.
 */
package syrilia.browser.docking.common;

public class DockingTopicInterface
{

    public static void getTopicInfo()
    {
    }

}
