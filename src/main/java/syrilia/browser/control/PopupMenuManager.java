/*
 * Keeps a table from application name to PopupFactory and uses it to show the right-click menu for
 * a DrawPanel. The constructor fills the table once. Each built-in entry wraps one application
 * filter in a one-element PopupFactory, and two properties files choose between filter sets for
 * the PAS and AVC keys. When the action extension plugin is enabled, plugin filters are then put
 * over the built-ins. showPopup works out the application, picks the factory, installs its default
 * menu, narrows multiple hits with getNearHitInfo and delegates. Factories are shared between keys
 * and between calls, so a default menu set on one call stays on that object.
 */
package syrilia.browser.control;

import agency.message.base.IDTool;

import avc.opers.browser.BrowserAVCOperationFilter;

import browser.extension.Bundle;
import browser.extension.PlatformPluginManager;
import browser.extension.actionSets.IActionExtensionPoint;

import dsa.opers.browser.BrowserDsaOperationFilter;
import dsa.opers.browser.defaultOpers.BrowserDsaDefaultPopupMenu;

import dts.opers.dtsoperation.DtsOperationFilter;

import emsui.avc.opers.browser.BrowserEMSAVCOperationFilter;
import emsui.ca.opers.browser.BrowserNetcaOperationFilter;
import emsui.clora.opers.browser.BrowserCloraOperationFilter;
import emsui.dpf.opers.browser.BrowserDpfOperationFilter;
import emsui.ltad.opers.browser.BrowserLTADOperationFilter;
import emsui.maintenance.opers.browser.BrowserScheduleOperationFilter;
import emsui.neteq.opers.browser.BrowserNETEQOperationFilter;
import emsui.ppbad.buttonpopup.opers.browser.BrowserPPBADOperationFilter;
import emsui.raps.opers.browser.BrowserRAPSOperationFilter;
import emsui.realsv.opers.browser.BrowserREALSCSOperationFilter;
import emsui.rtnet.opers.browser.BrowserRTNETOperationFilter;
import emsui.saosa.opers.browser.BrowserSAOSAOperationFilter;
import emsui.scc.opers.browser.BrowserSCCOperationFilter;
import emsui.sens.opers.browser.BrowserSENSOperationFilter;
import emsui.sv.opers.browser.BrowserSCSOperationFilter;

import fes.oper.browser.BrowserFesOperationFilter;

import hitinfo.BrowserAGCOperationFilter;

import java.awt.event.MouseEvent;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.MissingResourceException;
import java.util.PropertyResourceBundle;

import omda.opers.browser.defaultOpers.BrowserOmdaDefaultPopupMenu;
import omda.opers.hitinfo.BrowserCemsOperationFilter;
import omda.opers.hitinfo.BrowserOmdaOperationFilter;

import opers.browser.BrowserScadaRelayOperationFilter;

import syrilia.browser.control.popupMenu.PictureBrowserFactoryFilter;
import syrilia.browser.control.popupMenu.PictureBrowserOperationFilter;
import syrilia.browser.control.popupMenu.PictureBrowserPopupMenuFactory;
import syrilia.browser.control.popupMenu.PublicOperationFilter;
import syrilia.browser.control.popupMenu.defaultPopupMenu.DefaultPopupMenu;
import syrilia.browser.view.DrawPanel;
import syrilia.fig.Fig;
import syrilia.fig.FigIcon;
import syrilia.fig.FigTag;

import proof.popupmenu.BrowserWfOperationFilter;

import scada.opers.browser.BrowserSCADAHitInfo;
import scada.opers.browser.BrowserScadaOperationFilter;
import scada.opers.browser.defaultOpers.BrowserScadaDefaultPopupMenu;

import scadacase.opers.browser.BrowserScadaCaseOperationFilter;

import scs.opers.browser.BrowserSchedulePdscsOperationFilter;

import support.SystemConfig;

import thpas.dpf.opers.browser.BrowserTHDpfOperationFilter;
import thpas.dpf.opers.browser.defaultOpers.BrowserTHDPFDefaultPopupMenu;
import thpas.fault.opers.browser.BrowserTHFAULTOperationFilter;
import thpas.fault.opers.browser.defaultOpers.BrowserTHFAULTDefaultPopupMenu;
import thpas.netca.opers.browser.BrowserTHNetcaOperationFilter;
import thpas.netca.opers.browser.defaultOpers.BrowserTHNETCADefaultPopupMenu;
import thpas.rtnet.opers.browser.BrowserTHRTNETOperationFilter;
import thpas.rtnet.opers.browser.defaultOpers.BrowserTHRTNETDefaultPopupMenu;
import thpas.sens.opers.browser.BrowserTHSENSOperationFilter;
import thpas.sens.opers.browser.defaultOpers.BrowserTHSENSDefaultPopupMenu;

import tmr.opers.browser.BrowserTmrOperationFilter;

import uiframework.uiPopupMenu.facotry.PopupComponentFactory;
import uiframework.uiPopupMenu.facotry.PopupFactory;
import uiframework.uiPopupMenu.operation.HitInfo;
import uiframework.uiPopupMenu.operation.NoDBHitInfo;

import wams.opers.browser.BrowserWAMSOperationFilter;

/**
 * 主要负责加载全部功能节点的PopupFactory
 */

public class PopupMenuManager
{
    //应用名到右键PopupFactory的映射
    private Hashtable popupFactories = new Hashtable();
    /**
     * Set once by the constructor. showPopup reads the current application through it and passes
     * it to the NoDBHitInfo it creates for an empty hit list.
     */
    private DrawPanel drawPanel = null;
    public PopupMenuManager(DrawPanel p)
    {
        drawPanel = p;
        // All registration happens inside the constructor, so the table is complete when it
        // returns. Keys are put only during construction; showPopup only reads them and changes
        // the default menus of the factories it fetches.
        initPopupFactory();
    }

    /**
     * 初始化所有右键Factory对象
     */
    private void initPopupFactory()
    {
        // Everything from dts down to scada_proof, including the dealTHPAS and dealAVCMethod
        // calls, shares this one try. An exception from any constructor therefore stops the rest
        // of the block, while keys already put remain in the table.
        try
        {
            //注册dts右键策略
            DtsOperationFilter dtsOperationFilter = new DtsOperationFilter();
            // Every registration follows the same four steps: build the operation filter, wrap it
            // in a PictureBrowserPopupMenuFactory, place that in a one-element
            // PopupComponentFactory array, and build a PopupFactory with a fresh
            // PictureBrowserFactoryFilter. Only the filter class and the key differ between
            // blocks.
            PictureBrowserPopupMenuFactory dtsFactory = new
                    PictureBrowserPopupMenuFactory(dtsOperationFilter);
            PopupComponentFactory dtsFactories[] =
                    {dtsFactory};
            PopupFactory dtsPopupFactory = new PopupFactory(dtsFactories,
                    new PictureBrowserFactoryFilter());
            // showPopup compares against this key case-insensitively, so an application named DTS
            // or Dts also resolves here.
            popupFactories.put("dts", dtsPopupFactory);
            //注册tmr右键策略
            BrowserTmrOperationFilter tmrOperationFilter = new
                    BrowserTmrOperationFilter();
            PictureBrowserPopupMenuFactory tmrFactory = new
                    PictureBrowserPopupMenuFactory(tmrOperationFilter);
            PopupComponentFactory tmrFactories[] =
                    {tmrFactory};
            PopupFactory tmrPopupFactory = new PopupFactory(tmrFactories,
                    new PictureBrowserFactoryFilter());
            // Also matched case-insensitively in showPopup, near the end of its branch chain, so
            // TMR reaches this entry too.
            popupFactories.put("tmr", tmrPopupFactory);
            //注册scada右键策略
            BrowserScadaOperationFilter scadaOperationFilter = new
                    BrowserScadaOperationFilter();
            PictureBrowserPopupMenuFactory scadaFactory = new
                    PictureBrowserPopupMenuFactory(scadaOperationFilter);
            PopupComponentFactory scadaFactories[] =
                    {scadaFactory};
            PopupFactory scadaPopupFactory = new PopupFactory(scadaFactories,
                    new PictureBrowserFactoryFilter());
            // No default menu is attached here. showPopup sets one on this object on every scada
            // call: the plugin's menu when a scada extension point exists, and
            // BrowserScadaDefaultPopupMenu otherwise.
            popupFactories.put("scada", scadaPopupFactory);

            //注册tmr_omda右键策略
            BrowserOmdaOperationFilter tmrOmdaOperationFilter = new
                    BrowserOmdaOperationFilter();
            PictureBrowserPopupMenuFactory tmrOmdaFactory = new
                    PictureBrowserPopupMenuFactory(tmrOmdaOperationFilter);
            PopupComponentFactory tmrOmdaFactories[] =
                    {tmrOmdaFactory};
            PopupFactory tmrOmdaPopupFactory = new PopupFactory(tmrOmdaFactories,
                    new PictureBrowserFactoryFilter());
            // tmr_omda and tmr_cems use different filters, but when no plugin extension point
            // exists for them, both fall back to BrowserOmdaDefaultPopupMenu in showPopup.
            popupFactories.put("tmr_omda", tmrOmdaPopupFactory);

            //注册tmr_cems右键策略
            BrowserCemsOperationFilter tmrCemsOperationFilter = new
                    BrowserCemsOperationFilter();
            PictureBrowserPopupMenuFactory tmrCemsFactory = new
                    PictureBrowserPopupMenuFactory(tmrCemsOperationFilter);
            PopupComponentFactory tmrCemsFactories[] =
                    {tmrCemsFactory};
            PopupFactory tmrCemsPopupFactory = new PopupFactory(tmrCemsFactories,
                    new PictureBrowserFactoryFilter());
            // Registered as its own PopupFactory, so menus set on tmr_cems never leak into
            // tmr_omda even though both can use the same default menu class.
            popupFactories.put("tmr_cems", tmrCemsPopupFactory);

            //注册scada_case右键策略
            BrowserScadaCaseOperationFilter scadaCaseOperationFilter = new
                    BrowserScadaCaseOperationFilter();
            PictureBrowserPopupMenuFactory scadaCaseFactory = new
                    PictureBrowserPopupMenuFactory(scadaCaseOperationFilter);
            PopupComponentFactory scadaCaseFactories[] =
                    {scadaCaseFactory};
            PopupFactory scadaCasePopupFactory = new PopupFactory(
                    scadaCaseFactories,
                    new PictureBrowserFactoryFilter());
            // showPopup matches scada_case only after lower-casing the application name.
            popupFactories.put("scada_case", scadaCasePopupFactory);

            //注册schedule_pdscs右键策略
            BrowserSchedulePdscsOperationFilter
                    pdscsSchduleScameOperationFilter = new
                    BrowserSchedulePdscsOperationFilter();
            PictureBrowserPopupMenuFactory pdscsFactory = new
                    PictureBrowserPopupMenuFactory(
                    pdscsSchduleScameOperationFilter);
            PopupComponentFactory pdscsFactories[] =
                    {pdscsFactory};
            PopupFactory pdscsPopupFactory = new PopupFactory(pdscsFactories,
                    new PictureBrowserFactoryFilter());
            // Looked up by showPopup for an application equal to schedule_pdscs after
            // lower-casing.
            popupFactories.put("schedule_pdscs", pdscsPopupFactory);
            //注册dsa右键策略
            BrowserDsaOperationFilter dsaOperationFilter = new
                    BrowserDsaOperationFilter();
            PictureBrowserPopupMenuFactory dsaFactory = new
                    PictureBrowserPopupMenuFactory(dsaOperationFilter);
            PopupComponentFactory dsaFactories[] =
                    {dsaFactory};
            PopupFactory dsaPopupFactory = new PopupFactory(dsaFactories,
                    new PictureBrowserFactoryFilter());
            // One PopupFactory instance is stored under all eight dsa keys. Every dsa branch in
            // showPopup sets the default menu on that shared object before showing it, so one
            // application's choice is overwritten before another's display.
            popupFactories.put("dsa", dsaPopupFactory);
            popupFactories.put("dsa_fes", dsaPopupFactory);
            popupFactories.put("dsa_scm", dsaPopupFactory);
            popupFactories.put("dsa_stc", dsaPopupFactory);
            popupFactories.put("dsa_bda", dsaPopupFactory);
            popupFactories.put("dsa_pma", dsaPopupFactory);
            popupFactories.put("dsa_scms", dsaPopupFactory);
            popupFactories.put("dsa_scmsb", dsaPopupFactory);
            //注册公共右键操作
            PublicOperationFilter publicOperationFilter = new
                    PublicOperationFilter();
            PictureBrowserPopupMenuFactory publicFactory = new
                    PictureBrowserPopupMenuFactory(publicOperationFilter);
            PopupComponentFactory publicFactories[] =
                    {publicFactory};
            PopupFactory publicPopupFactory = new PopupFactory(publicFactories,
                    new PictureBrowserFactoryFilter());
            // A plain registration without a default menu. dealTHPAS, called right after, adds the
            // five PAS keys pas_rtnet, pas_netca, pas_dpf, pas_fault and pas_sens.
            popupFactories.put("public", publicPopupFactory);
            //注册PAS应用
            dealTHPAS(publicFactory, publicPopupFactory);
            //注册pas_scs
            BrowserSCSOperationFilter scsOperationFilter = new
                    BrowserSCSOperationFilter();
            PictureBrowserPopupMenuFactory scsFactory = new
                    PictureBrowserPopupMenuFactory(scsOperationFilter);
            PopupComponentFactory scsFactories[] =
                    {scsFactory};
            PopupFactory scsPopupFactory = new PopupFactory(scsFactories,
                    new PictureBrowserFactoryFilter());
            // pas_scs and pas_realscs are fixed registrations, unlike the five PAS keys whose
            // filters depend on thpas_conf.properties.
            popupFactories.put("pas_scs", scsPopupFactory);
            //注册pas_realscs
            BrowserREALSCSOperationFilter realscsOperationFilter = new
                    BrowserREALSCSOperationFilter();
            PictureBrowserPopupMenuFactory realscsFactory = new
                    PictureBrowserPopupMenuFactory(realscsOperationFilter);
            PopupComponentFactory realscsFactories[] =
                    {realscsFactory};
            PopupFactory realscsPopupFactory = new PopupFactory(realscsFactories,
                    new PictureBrowserFactoryFilter());
            popupFactories.put("pas_realscs", realscsPopupFactory);
            //注册广域量测
            BrowserWAMSOperationFilter wamsOperationFilter = new
                    BrowserWAMSOperationFilter();
            PictureBrowserPopupMenuFactory wamsFactory = new
                    PictureBrowserPopupMenuFactory(wamsOperationFilter);
            PopupComponentFactory wamsFactories[] =
                    {wamsFactory};
            PopupFactory wamsPopupFactory = new PopupFactory(wamsFactories,
                    new PictureBrowserFactoryFilter());
            // dealAVCMethod, called right after this, adds avc and possibly avc_dvc according to
            // avc_conf.properties. Any exception it throws skips pas_raps and every registration
            // after it.
            popupFactories.put("wams", wamsPopupFactory);
            //注册AVC
            dealAVCMethod(wamsFactory, wamsPopupFactory);
            //注册pas_raps
            BrowserRAPSOperationFilter rapsOperationFilter = new
                    BrowserRAPSOperationFilter();
            PictureBrowserPopupMenuFactory rapsFactory = new
                    PictureBrowserPopupMenuFactory(rapsOperationFilter);
            PopupComponentFactory rapsFactories[] =
                    {rapsFactory};
            PopupFactory rapsPopupFactory = new PopupFactory(rapsFactories,
                    new PictureBrowserFactoryFilter());
            popupFactories.put("pas_raps", rapsPopupFactory);
            //注册网络等效
            BrowserNETEQOperationFilter neteqOperationFilter = new
                    BrowserNETEQOperationFilter();
            PictureBrowserPopupMenuFactory neteqFactory = new
                    PictureBrowserPopupMenuFactory(neteqOperationFilter);
            PopupComponentFactory neteqFactories[] =
                    {neteqFactory};
            PopupFactory neteqPopupFactory = new PopupFactory(neteqFactories,
                    new PictureBrowserFactoryFilter());
            popupFactories.put("pas_neteq", neteqPopupFactory);
            //注册 clora
            BrowserCloraOperationFilter cloraOperationFilter = new
                    BrowserCloraOperationFilter();
            PictureBrowserPopupMenuFactory cloraFactory = new
                    PictureBrowserPopupMenuFactory(cloraOperationFilter);
            PopupComponentFactory cloraFactories[] =
                    {cloraFactory};
            PopupFactory cloraPopupFactory = new PopupFactory(cloraFactories,
                    new PictureBrowserFactoryFilter());
            popupFactories.put("pas_clora", cloraPopupFactory);
            //注册 saosa
            BrowserSAOSAOperationFilter saosaOperationFilter = new
                    BrowserSAOSAOperationFilter();
            PictureBrowserPopupMenuFactory saosaFactory = new
                    PictureBrowserPopupMenuFactory(saosaOperationFilter);
            PopupComponentFactory saosaFactories[] =
                    {saosaFactory};
            PopupFactory saosaPopupFactory = new PopupFactory(saosaFactories,
                    new PictureBrowserFactoryFilter());
            popupFactories.put("pas_saosa", saosaPopupFactory);
            //注册 ltad
            BrowserLTADOperationFilter ltadOperationFilter = new
                    BrowserLTADOperationFilter();
            PictureBrowserPopupMenuFactory ltadFactory = new
                    PictureBrowserPopupMenuFactory(ltadOperationFilter);
            PopupComponentFactory ltadFactories[] =
                    {ltadFactory};
            PopupFactory ltadPopupFactory = new PopupFactory(ltadFactories,
                    new PictureBrowserFactoryFilter());
            popupFactories.put("pas_ltad", ltadPopupFactory);
            //注册 ppbad
            BrowserPPBADOperationFilter ppbadOperationFilter = new
                    BrowserPPBADOperationFilter();
            PictureBrowserPopupMenuFactory ppbadFactory = new
                    PictureBrowserPopupMenuFactory(ppbadOperationFilter);
            PopupComponentFactory ppbadFactories[] =
                    {ppbadFactory};
            PopupFactory ppbadPopupFactory = new PopupFactory(ppbadFactories,
                    new PictureBrowserFactoryFilter());
            popupFactories.put("pas_ppbad", ppbadPopupFactory);
            //agc 模型kd
            BrowserAGCOperationFilter agcOperationFilter = new
                    BrowserAGCOperationFilter();
            PictureBrowserPopupMenuFactory agcFactory = new
                    PictureBrowserPopupMenuFactory(agcOperationFilter);
            PopupComponentFactory agcFactories[] =
                    {agcFactory};
            PopupFactory agcPopupFactory = new PopupFactory(agcFactories,
                    new PictureBrowserFactoryFilter());
            // The key is agc_kd, but showPopup reaches it for an application named agc, not
            // agc_kd.
            popupFactories.put("agc_kd", agcPopupFactory);

            //注册 计划维护
            BrowserScheduleOperationFilter scheduleOperationFilter = new
                    BrowserScheduleOperationFilter();
            PictureBrowserPopupMenuFactory scheduleFactory = new
                    PictureBrowserPopupMenuFactory(scheduleOperationFilter);
            PopupComponentFactory scheduleFactories[] =
                    {scheduleFactory};
            PopupFactory schedulePopupFactory = new PopupFactory(scheduleFactories,
                    new PictureBrowserFactoryFilter());
            // Reached in showPopup only for the exact application name schedule_sop.
            popupFactories.put("schedule_sop", schedulePopupFactory);


            //注册 保护装置监控
            BrowserScadaRelayOperationFilter sccOperationFilter  =   new BrowserScadaRelayOperationFilter();
            PictureBrowserPopupMenuFactory sccFactory = new PictureBrowserPopupMenuFactory(sccOperationFilter);
            PopupComponentFactory sccFactories[] = {
                     sccFactory};
            PopupFactory sccPopupFactory = new PopupFactory(sccFactories,new PictureBrowserFactoryFilter());
            // Stored under scada_relay, which showPopup matches exactly. The filter behind it is
            // BrowserScadaRelayOperationFilter.
            popupFactories.put("scada_relay", sccPopupFactory);

            //注册 fes
            BrowserFesOperationFilter fesOperationFilter  =   new BrowserFesOperationFilter();
            PictureBrowserPopupMenuFactory fesFactory = new PictureBrowserPopupMenuFactory(fesOperationFilter);
            PopupComponentFactory fesFactories[] = {
                     fesFactory};
            PopupFactory fesPopupFactory = new PopupFactory(fesFactories,new PictureBrowserFactoryFilter());
            popupFactories.put("fes", fesPopupFactory);

            //注册 proof
            BrowserWfOperationFilter wfOperationFilter  =   new BrowserWfOperationFilter();
            PictureBrowserPopupMenuFactory wfFactory = new PictureBrowserPopupMenuFactory(wfOperationFilter);
            PopupComponentFactory wfFactories[] = {
                     wfFactory};
            PopupFactory wfPopupFactory = new PopupFactory(wfFactories,new PictureBrowserFactoryFilter());
            // showPopup uses this entry for any application whose lower-cased name starts with
            // scada_proof.
            popupFactories.put("scada_proof", wfPopupFactory);
        } catch (Exception e)
        {
            // The failure is only printed. Construction continues to the plugin step with whatever
            // keys were put before the exception.
            e.printStackTrace();
            System.out.println("加载右键PopupFactory失败。");
        }

        // Kept in its own try so plugin loading is attempted even when built-in registration
        // failed, and so a plugin failure cannot remove built-in entries.
        try
        {
            // When the extension plugin is disabled, the table holds only the built-in
            // registrations.
            if (PlatformPluginManager.getPlatformPluginManager().
                getActionExtensionPointPlugin().isEnable())
            {
                // This runs after every built-in registration. Hashtable.put overwrites, so a
                // plugin filter for an app name replaces the built-in factory already stored under
                // that key. The applications' plug-ins named in conf/appPlugin are loaded first.
                PlatformPluginManager.getPlatformPluginManager().loadAllPlugins();
                // Walks every application that has an action extension point and, through
                // initPopupFactory(String), registers that plugin's filter under its name.
                loadAllPopupFactorys();
            }
        } catch (Exception exception)
        {
            // Any exception from the plugin step lands here. Keys put by plugins before the
            // failure stay; the others keep their built-in factories.
            System.out.println("加载右键动作扩展点插件失败，采用默认方式加载。");
        }

    }

    /**
    * 根据thpas_conf.properties中的connect_type注册PAS应用的右键策略
    * @param componentFactory PictureBrowserPopupMenuFactory
    * @param factory PopupFactory
    */
   private void dealTHPAS(PictureBrowserPopupMenuFactory componentFactory,
                          PopupFactory factory)
   {
       // true selects the base filters. Only a connect_type of 2 turns it off, so a missing file,
       // a missing key or a read error all keep the base set.
       boolean isBaseOperationFilter = true;
      // A null stream, meaning the file could not be opened, skips parsing and keeps the base
      // filters.
      InputStream inStream = SystemConfig.getMMiFileInputStream("thpas_conf.properties");
       if (inStream!=null)
       {
           PropertyResourceBundle resourceBundle;
           try
           {
               resourceBundle = new PropertyResourceBundle(inStream);
               // When connect_type is absent, getString throws MissingResourceException, which is
               // caught below, and the base filters are kept.
               String connectType = resourceBundle.getString("connect_type");
               // The value is trimmed, so " 2 " selects the TH filters, while "02", "1" or an
               // empty value keeps the base ones.
               if(connectType.trim().equals("2"))
               {
                   isBaseOperationFilter = false;
               }
           }
           catch (IOException ex)
           {
               // A read error is printed and the base filters stay selected.
               ex.printStackTrace();
           }
           catch (MissingResourceException ex)
           {
               ex.printStackTrace();
           }
           finally
           {
               // The stream is closed whether or not parsing succeeded. An exception from close is
               // ignored.
               if (inStream!=null)
               {
                   try
                   {
                       inStream.close();
                   }
                   catch (Exception ex)
                   {
                   }
               }
           }
       }


       //connect_type为2时使用TH系列的右键操作适配器
       if(!isBaseOperationFilter)
       {
           //TH RTNET
           BrowserTHRTNETOperationFilter thrtnetOperationFilter = new
                   BrowserTHRTNETOperationFilter();
           // TH set. Both branches put the same five keys, so after either one pas_rtnet,
           // pas_netca, pas_dpf, pas_fault and pas_sens are present.
           PictureBrowserPopupMenuFactory thrtnetFactory = new
                   PictureBrowserPopupMenuFactory(thrtnetOperationFilter);
           PopupComponentFactory thrtnetFactories[] =
                   {thrtnetFactory};
           PopupFactory thrtnetPopupFactory = new PopupFactory(thrtnetFactories,
                   new PictureBrowserFactoryFilter());
           popupFactories.put("pas_rtnet", thrtnetPopupFactory);
           //TH NETCA
           BrowserTHNetcaOperationFilter thnetcaOperationFilter = new
                   BrowserTHNetcaOperationFilter();
           PictureBrowserPopupMenuFactory thnetcaFactory = new
                   PictureBrowserPopupMenuFactory(thnetcaOperationFilter);
           PopupComponentFactory thnetcaFactories[] =
                   {thnetcaFactory};
           PopupFactory thnetcaPopupFactory = new PopupFactory(thnetcaFactories,
                   new PictureBrowserFactoryFilter());
           popupFactories.put("pas_netca", thnetcaPopupFactory);
           //TH DPF
           BrowserTHDpfOperationFilter thdpfOperationFilter = new
                   BrowserTHDpfOperationFilter();
           PictureBrowserPopupMenuFactory thdpfFactory = new
                   PictureBrowserPopupMenuFactory(thdpfOperationFilter);
           PopupComponentFactory thdpfFactories[] =
                   {thdpfFactory};
           PopupFactory thdpfPopupFactory = new PopupFactory(thdpfFactories,
                   new PictureBrowserFactoryFilter());
           popupFactories.put("pas_dpf", thdpfPopupFactory);

           //TH FAULT
           BrowserTHFAULTOperationFilter thfaultOperationFilter = new
                   BrowserTHFAULTOperationFilter();
           PictureBrowserPopupMenuFactory thfaultFactory = new
                   PictureBrowserPopupMenuFactory(thfaultOperationFilter);
           PopupComponentFactory thfaultFactories[] =
                   {thfaultFactory};
           PopupFactory thfaultPopupFactory = new PopupFactory(
                   thfaultFactories,
                   new PictureBrowserFactoryFilter());
           // pas_fault is the only TH key given a default menu at registration. showPopup sets a
           // default menu again on every pas_fault call.
           thfaultPopupFactory.setDefaultPopupMneu(new
                   BrowserTHFAULTDefaultPopupMenu());
           popupFactories.put("pas_fault", thfaultPopupFactory);
           //TH SENS
           BrowserTHSENSOperationFilter thsensOperationFilter = new
                   BrowserTHSENSOperationFilter();
           PictureBrowserPopupMenuFactory thsensFactory = new
                   PictureBrowserPopupMenuFactory(thsensOperationFilter);
           PopupComponentFactory thsensFactories[] =
                   {thsensFactory};
           PopupFactory thsensPopupFactory = new PopupFactory(
                   thsensFactories,
                   new PictureBrowserFactoryFilter());
           popupFactories.put("pas_sens", thsensPopupFactory);
       }else
       {
           //RTNET
           BrowserRTNETOperationFilter rtnetOperationFilter = new
                   BrowserRTNETOperationFilter();
           // Base set, used whenever connect_type is anything other than a trimmed 2 or could not
           // be read.
           PictureBrowserPopupMenuFactory rtnetFactory = new
                   PictureBrowserPopupMenuFactory(rtnetOperationFilter);
           PopupComponentFactory rtnetFactories[] =
                   {rtnetFactory};
           PopupFactory rtnetPopupFactory = new PopupFactory(
                   rtnetFactories,
                   new PictureBrowserFactoryFilter());
           popupFactories.put("pas_rtnet", rtnetPopupFactory);
           //NETCA
           BrowserNetcaOperationFilter netcaOperationFilter = new
                   BrowserNetcaOperationFilter();
           PictureBrowserPopupMenuFactory netcaFactory = new
                   PictureBrowserPopupMenuFactory(netcaOperationFilter);
           PopupComponentFactory netcaFactories[] =
                   {netcaFactory};
           PopupFactory netcaPopupFactory = new PopupFactory(
                   netcaFactories,
                   new PictureBrowserFactoryFilter());
           popupFactories.put("pas_netca", netcaPopupFactory);
           //DPF
           BrowserDpfOperationFilter dpfOperationFilter = new
                   BrowserDpfOperationFilter();
           PictureBrowserPopupMenuFactory dpfFactory = new
                   PictureBrowserPopupMenuFactory(dpfOperationFilter);
           PopupComponentFactory dpfFactories[] =
                   {dpfFactory};
           PopupFactory dpfPopupFactory = new PopupFactory(
                   dpfFactories,
                   new PictureBrowserFactoryFilter());
           popupFactories.put("pas_dpf", dpfPopupFactory);

           //FAULT
           BrowserSCCOperationFilter faultOperationFilter = new
                   BrowserSCCOperationFilter();
           // The base pas_fault key is backed by BrowserSCCOperationFilter rather than a class
           // named after fault.
           PictureBrowserPopupMenuFactory faultFactory = new
                   PictureBrowserPopupMenuFactory(faultOperationFilter);
           PopupComponentFactory faultFactories[] =
                   {faultFactory};
           PopupFactory faultPopupFactory = new PopupFactory(
                   faultFactories,
                   new PictureBrowserFactoryFilter());
           popupFactories.put("pas_fault", faultPopupFactory);
           //SENS
           BrowserSENSOperationFilter sensOperationFilter = new
                   BrowserSENSOperationFilter();
           PictureBrowserPopupMenuFactory sensFactory = new
                   PictureBrowserPopupMenuFactory(sensOperationFilter);
           PopupComponentFactory sensFactories[] =
                   {sensFactory};
           PopupFactory sensPopupFactory = new PopupFactory(
                   sensFactories,
                   new PictureBrowserFactoryFilter());
           popupFactories.put("pas_sens", sensPopupFactory);
       }
   }

   /**
    * 根据avc_conf.properties中的connect_type注册AVC的右键策略
    * @param componentFactory PictureBrowserPopupMenuFactory
    * @param factory PopupFactory
    */
   private void dealAVCMethod(PictureBrowserPopupMenuFactory componentFactory,
                          PopupFactory factory)
   {
       // Same selection rule as dealTHPAS: only a trimmed connect_type of 2 in avc_conf.properties
       // selects BrowserAVCOperationFilter instead of the EMS filter.
       boolean isBaseOperationFilter = true;
	   InputStream inStream = SystemConfig.getMMiFileInputStream("avc_conf.properties");
       if (inStream!=null)
       {
           PropertyResourceBundle resourceBundle;
           try
           {
               resourceBundle = new PropertyResourceBundle(inStream);
               // Only IOException is caught below. A missing connect_type key raises
               // MissingResourceException, which leaves this method after the finally block closes
               // the stream. initPopupFactory's outer handler then prints the failure, and the
               // registrations after this call are skipped.
               String connectType = resourceBundle.getString("connect_type");
               if(connectType.trim().equals("2"))
               {
                   isBaseOperationFilter = false;
               }
           }
           catch (IOException ex)
           {
               ex.printStackTrace();
           }
           finally
           {
               if (inStream!=null)
               {
                   try
                   {
                       inStream.close();
                   }
                   catch (Exception ex)
                   {
                   }
               }
           }
       }


       //connect_type不为2时使用EMS的AVC右键操作适配器
       if(isBaseOperationFilter)
       {
           //AVC
           BrowserEMSAVCOperationFilter btmp = new BrowserEMSAVCOperationFilter();
           // When connect_type is not 2, only avc is registered. An avc_dvc lookup in showPopup
           // then returns null and no menu appears.
           PictureBrowserPopupMenuFactory b = new PictureBrowserPopupMenuFactory(btmp);
           PopupComponentFactory factories[] = {b};
           PopupFactory f = new PopupFactory(factories,new PictureBrowserFactoryFilter());
           popupFactories.put("avc",f);
       }else
       {
           //AVC
           BrowserAVCOperationFilter btmp = new BrowserAVCOperationFilter();
           // When connect_type is 2, avc and avc_dvc get separate PopupFactory objects built from
           // separate BrowserAVCOperationFilter instances, so setting a default menu on one leaves
           // the other unchanged.
           PictureBrowserPopupMenuFactory b = new PictureBrowserPopupMenuFactory(btmp);
           PopupComponentFactory factories[] = {b};
           PopupFactory f = new PopupFactory(factories,new PictureBrowserFactoryFilter());
           popupFactories.put("avc",f);

           //AVC DVC
           BrowserAVCOperationFilter btmp2 = new BrowserAVCOperationFilter();
           PictureBrowserPopupMenuFactory b2 = new PictureBrowserPopupMenuFactory(btmp2);
           PopupComponentFactory factories2[] = {b2};
           PopupFactory f2 = new PopupFactory(factories2,new PictureBrowserFactoryFilter());
           popupFactories.put("avc_dvc",f2);
       }
   }

    /**
     * 右键显示
     * @param e MouseEvent
     */
    public void showPopup(MouseEvent e, ArrayList<HitInfo> hitInfos)
    {
        // Stays null if no branch matches or the matched key is absent. In that case the method
        // returns without showing anything.
        PopupFactory factory = null;
        //如果没有找到对象(点击点不在某一个节点中或者框选无内容)
        if (hitInfos.size() == 0)
        {
            // An empty hit list gets one NoDBHitInfo with a null target, so every later step sees
            // at least one hit. The caller's list is modified in place.
            hitInfos.add(new NoDBHitInfo(null, drawPanel, e));
        }
        //应用判断根据节点的应用域
        String app = drawPanel.getBrowser().getContextManager().getCurrentApp().
                     getAppName();
        // Only a single hit can override the application. With several hits the context
        // application is kept, so a multi-selection uses the current application's menu.
        if(hitInfos.size() == 1)
        {
            //取得命中的图元
            Fig fig = (Fig)hitInfos.get(0).getHitTarget();
            //取得图元的应用ID(可以根据不同应用设置具体的右键菜单)
            if (fig!=null&&fig.getAppSwitch() != null
                &&!fig.getAppSwitch().isSwitchApp())
            {
              // A figure whose app switch exists and whose isSwitchApp is false supplies its own
              // application, derived by IDTool from its app ID. The null-target NoDBHitInfo from
              // an empty click fails the fig null check and keeps the context application.
              app = IDTool.getAppName(fig.getAppSwitch().getAppID());
            }
        }
        // Only some comparisons lower-case the name: dts, tmr, schedule_pdscs, scada_proof and
        // scada_case, plus agc in the multi-hit check. The rest are exact, so an application named
        // SCADA skips the scada branch and can only reach the plugin branch at the end.
        if (app.toLowerCase().equals("dts"))
        {
            factory = (PopupFactory) popupFactories.get("dts");
        } else if (app.equals("scada"))
        {
            // Branches that set a default menu choose between the plugin's menu, when an extension
            // point exists for the name, and a built-in menu class. The get that follows relies on
            // the key having been put during construction.
            if (PlatformPluginManager.getPlatformPluginManager().
                getActionExtensionPointPlugin().
                isExistsActionExtensionPoint("scada"))
            {
                factory = (PopupFactory) popupFactories.get("scada");
                // The plugin may return null here. The check after the branch chain then installs
                // a plain DefaultPopupMenu for this call.
                factory.setDefaultPopupMneu(getDefaultPopupMenu("scada", factory));
            } else
            {
                factory = (PopupFactory) popupFactories.get("scada");
                factory.setDefaultPopupMneu(new BrowserScadaDefaultPopupMenu());
            }
        } else if (app.equals("tmr_omda"))
        {
            if (PlatformPluginManager.getPlatformPluginManager().
                getActionExtensionPointPlugin().
                isExistsActionExtensionPoint("tmr_omda"))
            {
                factory = (PopupFactory) popupFactories.get("tmr_omda");
                factory.setDefaultPopupMneu(getDefaultPopupMenu("tmr_omda", factory));
            } else
            {
                factory = (PopupFactory) popupFactories.get("tmr_omda");
                factory.setDefaultPopupMneu(new BrowserOmdaDefaultPopupMenu());
            }
        } else if (app.equals("tmr_cems"))
        {
            if (PlatformPluginManager.getPlatformPluginManager().
                getActionExtensionPointPlugin().
                isExistsActionExtensionPoint("tmr_cems"))
            {
                factory = (PopupFactory) popupFactories.get("tmr_cems");
                factory.setDefaultPopupMneu(getDefaultPopupMenu("tmr_cems", factory));
            } else
            {
                factory = (PopupFactory) popupFactories.get("tmr_cems");
                factory.setDefaultPopupMneu(new BrowserOmdaDefaultPopupMenu());
            }
        } else if (app.equals("ems"))
        {
            // ems has no built-in registration. It exists only if initPopupFactory(String) put a
            // plugin filter for ems; otherwise factory stays null and nothing is shown.
            factory = (PopupFactory) popupFactories.get("ems");
        } else if (app.equals("pas_rtnet"))
        {
            if (PlatformPluginManager.getPlatformPluginManager().
                getActionExtensionPointPlugin().
                isExistsActionExtensionPoint("pas_rtnet"))
            {
                factory = (PopupFactory) popupFactories.get("pas_rtnet");
                factory.setDefaultPopupMneu(getDefaultPopupMenu("pas_rtnet", factory));
            } else
            {
                factory = (PopupFactory) popupFactories.get("pas_rtnet");
                // For pas_rtnet, pas_dpf, pas_fault, pas_sens and pas_netca, the fallback menus
                // are the TH classes in both connect_type cases of dealTHPAS.
                factory.setDefaultPopupMneu(new BrowserTHRTNETDefaultPopupMenu());
            }
        } else if (app.equals("pas_dpf"))
        {
            if (PlatformPluginManager.getPlatformPluginManager().
                getActionExtensionPointPlugin().
                isExistsActionExtensionPoint("pas_dpf"))
            {
                factory = (PopupFactory) popupFactories.get("pas_dpf");
                factory.setDefaultPopupMneu(getDefaultPopupMenu("pas_dpf", factory));
            } else
            {
                factory = (PopupFactory) popupFactories.get("pas_dpf");
                factory.setDefaultPopupMneu(new BrowserTHDPFDefaultPopupMenu());
            }
        } else if (app.equals("pas_fault"))
        {
            if (PlatformPluginManager.getPlatformPluginManager().
                getActionExtensionPointPlugin().
                isExistsActionExtensionPoint("pas_fault"))
            {
                factory = (PopupFactory) popupFactories.get("pas_fault");
                factory.setDefaultPopupMneu(getDefaultPopupMenu("pas_fault", factory));
            } else
            {
                factory = (PopupFactory) popupFactories.get("pas_fault");
                factory.setDefaultPopupMneu(new BrowserTHFAULTDefaultPopupMenu());
            }
        } else if (app.equals("pas_sens"))
        {
            if (PlatformPluginManager.getPlatformPluginManager().
                getActionExtensionPointPlugin().
                isExistsActionExtensionPoint("pas_sens"))
            {
                factory = (PopupFactory) popupFactories.get("pas_sens");
                factory.setDefaultPopupMneu(getDefaultPopupMenu("pas_sens", factory));
            } else
            {
                factory = (PopupFactory) popupFactories.get("pas_sens");
                factory.setDefaultPopupMneu(new BrowserTHSENSDefaultPopupMenu());
            }
        } else if (app.equals("pas_netca"))
        {
            if (PlatformPluginManager.getPlatformPluginManager().
                getActionExtensionPointPlugin().
                isExistsActionExtensionPoint("pas_netca"))
            {
                factory = (PopupFactory) popupFactories.get("pas_netca");
                factory.setDefaultPopupMneu(getDefaultPopupMenu("pas_netca", factory));
            } else
            {
                factory = (PopupFactory) popupFactories.get("pas_netca");
               factory.setDefaultPopupMneu(new BrowserTHNETCADefaultPopupMenu());
            }
        } else if (app.equals("public"))
        {
            // public gets no default menu in this branch. If the factory has none, the fallback
            // after the chain attaches a DefaultPopupMenu, which then stays on that object for
            // later calls.
            factory = (PopupFactory) popupFactories.get("public");
        } else if (app.equals("dsa"))
        {
            if (PlatformPluginManager.getPlatformPluginManager().
                getActionExtensionPointPlugin().
                isExistsActionExtensionPoint("dsa"))
            {
                factory = (PopupFactory) popupFactories.get("dsa");
                factory.setDefaultPopupMneu(getDefaultPopupMenu("dsa", factory));
            } else
            {
                factory = (PopupFactory) popupFactories.get("dsa");
                factory.setDefaultPopupMneu(new BrowserDsaDefaultPopupMenu());
            }
        } else if (app.equals("dsa_fes"))
        {
            // dsa_fes, dsa_stc and the prefix branches below always use
            // BrowserDsaDefaultPopupMenu, even when a dsa plugin extension point exists. Only the
            // exact dsa branch consults the plugin.
            factory = (PopupFactory) popupFactories.get("dsa_fes");
            factory.setDefaultPopupMneu(new BrowserDsaDefaultPopupMenu());
        } else if (app.equals("dsa_stc"))
        {
            factory = (PopupFactory) popupFactories.get("dsa_stc");
            factory.setDefaultPopupMneu(new BrowserDsaDefaultPopupMenu());
        } else if (app.startsWith("dsa_scm"))
        {
            // Prefix match: an application such as dsa_scm1 lands here and uses the dsa_scm key.
            // Without a dsa plugin that key holds the same factory as every other dsa key.
            factory = (PopupFactory) popupFactories.get("dsa_scm");
            factory.setDefaultPopupMneu(new BrowserDsaDefaultPopupMenu());
        } else if (app.startsWith("dsa_pma"))
        {
            factory = (PopupFactory) popupFactories.get("dsa_pma");
            factory.setDefaultPopupMneu(new BrowserDsaDefaultPopupMenu());
        } else if (app.startsWith("dsa_bda"))
        {
            factory = (PopupFactory) popupFactories.get("dsa_bda");
            factory.setDefaultPopupMneu(new BrowserDsaDefaultPopupMenu());
        } else if (app.startsWith("dsa_scms"))
        {
            factory = (PopupFactory) popupFactories.get("dsa_scms");
            factory.setDefaultPopupMneu(new BrowserDsaDefaultPopupMenu());
        } else if (app.startsWith("dsa_scmsb"))
        {
            factory = (PopupFactory) popupFactories.get("dsa_scmsb");
            factory.setDefaultPopupMneu(new BrowserDsaDefaultPopupMenu());
        } else if (app.equals("wams"))
        {
            // wams is matched exactly. Its factory gets a default menu only from the fallback
            // after the chain.
            factory = (PopupFactory) popupFactories.get("wams");
        } else if (app.startsWith("pas_dpf"))
        {
            // The exact name pas_dpf is handled earlier, so this catches longer names such as
            // pas_dpf2. It sets no menu itself: the shared pas_dpf object keeps whatever default
            // the last pas_dpf call or registration installed, or gets the DefaultPopupMenu
            // fallback if it has none.
            factory = (PopupFactory) popupFactories.get("pas_dpf");
        } else if (app.startsWith("pas_netca"))
        {
            // Like the pas_dpf prefix case: names such as pas_netca2 reuse the pas_netca object
            // with whatever default menu it already carries.
            factory = (PopupFactory) popupFactories.get("pas_netca");
        } else if (app.equals("pas_fault"))
       {
           factory = (PopupFactory) popupFactories.get("pas_fault");
       }else if (app.equals("pas_sens"))
       {
           factory = (PopupFactory) popupFactories.get("pas_sens");
       } else if (app.equals("pas_scs"))
       {
           factory = (PopupFactory) popupFactories.get("pas_scs");
       } else if (app.equals("pas_realscs"))
       {
           factory = (PopupFactory) popupFactories.get("pas_realscs");
        //AVC
       } else if (app.equals("avc"))
       {
           // avc and avc_dvc get their default menu only from the fallback. avc_dvc resolves to
           // null when avc_conf.properties did not select connect_type 2.
           factory = (PopupFactory) popupFactories.get("avc");
       }else if (app.equals("avc_dvc"))
       {
           factory = (PopupFactory) popupFactories.get("avc_dvc");
       }else if (app.equals("agc"))
       {
           // The application name agc maps to the key agc_kd. agc is also the one application
           // exempt from hit narrowing below.
           factory = (PopupFactory) popupFactories.get("agc_kd");
       }else if (app.equals("pas_clora"))
       {
           factory = (PopupFactory) popupFactories.get("pas_clora");
       }else if (app.equals("pas_saosa"))
       {
           factory = (PopupFactory) popupFactories.get("pas_saosa");
       }else if (app.equals("pas_neteq"))
       {
           factory = (PopupFactory) popupFactories.get("pas_neteq");
       } else if (app.equals("pas_raps"))
       {
           factory = (PopupFactory) popupFactories.get("pas_raps");
       }else if (app.equals("scada_relay"))          //保护装置监控
       {
           factory = (PopupFactory) popupFactories.get("scada_relay");
       }else if (app.equals("schedule_sop"))          //计划维护
       {
           factory = (PopupFactory) popupFactories.get("schedule_sop");
       } else if (app.equals("pas_ltad"))
       {
           factory = (PopupFactory) popupFactories.get("pas_ltad");
       }else if (app.equals("pas_ppbad"))
       {
           factory = (PopupFactory) popupFactories.get("pas_ppbad");
       }else if (app.equals("fes"))
       {
           factory = (PopupFactory) popupFactories.get("fes");
       }
        else if(app.toLowerCase().equals("tmr"))
       {
           // tmr is lower-cased before comparing, so TMR matches too.
           factory = (PopupFactory) popupFactories.get("tmr");
       } else if(app.toLowerCase().equals("schedule_pdscs"))
       {
           factory = (PopupFactory) popupFactories.get("schedule_pdscs");
       } else if(app.toLowerCase().startsWith("scada_proof"))
       {
           // A prefix match after lower-casing: SCADA_PROOF_X and scada_proof both resolve to the
           // scada_proof key.
           factory = (PopupFactory) popupFactories.get("scada_proof");
       } else if(app.toLowerCase().equals("scada_case"))
       {
           factory = (PopupFactory) popupFactories.get("scada_case");
       }  else if (PlatformPluginManager.getPlatformPluginManager().
                getActionExtensionPointPlugin().
                isExistsActionExtensionPoint(app))
        {
        // Last resort for any other application that a plugin serves. Its key exists only if
        // initPopupFactory(String) received a non-null filter, hence the null check before asking
        // the plugin for a default menu.
        factory = (PopupFactory) popupFactories.get(app);
        if (factory != null)
            factory.setDefaultPopupMneu(getDefaultPopupMenu(app, factory));
        }
       //未设置默认右键时，构造一个默认右键菜单
       if(factory != null && factory.getDefaultPopupMneu() == null)
        factory.setDefaultPopupMneu(new DefaultPopupMenu());

        // By this point, any fetched factory that had no default menu has been given a
        // DefaultPopupMenu.
        if (factory != null)
        {
            // With more than one hit, getNearHitInfo narrows the list before display, except for
            // agc in any letter case, which always receives the full list. A single hit, including
            // the NoDBHitInfo for an empty click, goes straight through.
            if (hitInfos.size()>1&&!app.toLowerCase().equals("agc"))
            {
               //用于让位规则处理
               factory.showPopup(getNearHitInfo(hitInfos));
            }else
            {
               factory.showPopup(hitInfos);
            }
        }
    }
    /**
     * 让位规则处理,返回标签和离点击点最近的图元
     * 如果包含非SCADA命中信息或符号类图标,则返回原列表
     * @param hitInfos
     * @return
     */
    public ArrayList<HitInfo> getNearHitInfo(ArrayList<HitInfo> hitInfos)
    {
        // Collects the kept tags and, at the end, the one closest remaining hit.
        ArrayList<HitInfo> result = new ArrayList<HitInfo>();
        // The strict comparison below keeps the first of equally distant hits. For example,
        // distances 4, 2, 2 select index 1.
        double minDis = Double.MAX_VALUE;
        int minIndex = 0;
        // A hit that is not a BrowserSCADAHitInfo, or a FigIcon with icon type id 10, ends the
        // scan and returns the input list unchanged, so no narrowing happens.
        for(int i = 0;i < hitInfos.size();i++)
        {
            if(!(hitInfos.get(i) instanceof BrowserSCADAHitInfo))
                return hitInfos;
            BrowserSCADAHitInfo info = (BrowserSCADAHitInfo)hitInfos.get(i);
            if(info.getHitTarget() instanceof FigIcon)
            {
                FigIcon icon = (FigIcon)info.getHitTarget();
                //符号类图标
                if(icon.getIconType()!=null&&Integer.valueOf(icon.getIconType().getType_id()).intValue()==10)
                return hitInfos;
            }
            //LN地区标签也参与最近距离比较,其它地区标签全部保留
            if(!SystemConfig.getLocalRegion().equals("LN")
                 && info.getHitTarget() instanceof FigTag )
            {
                // Outside region LN, every FigTag is kept and does not compete on distance.
                // Example: a tag at distance 1 and figures at 6 and 3 give [tag, figure at 3]. In
                // LN the tag competes, so the result is just [tag].
                result.add(hitInfos.get(i));
            }else
            {
                // Non-tag hits, and tags in LN, compete for the smallest distance. minIndex
                // remembers the winner's position in the input list.
                if(info.getDistance() < minDis)
               {
                   minIndex = i;
                   minDis = info.getDistance();
               }
            }
         }
         // Requires a non-empty list, because index 0 is read when no hit replaces the initial
         // minIndex. showPopup calls this only with more than one hit.
         result.add(hitInfos.get(minIndex));
         return result;
     }

     /**
     * 加载所有应用的动作扩展点插件中的：右键
     * 并注册进目前的右键策略列表
     */
    private void loadAllPopupFactorys()
    {
        // Iterates the application names of every registered extension point. Each key is cast to
        // String, so the map must be keyed by strings.
        Iterator itor = PlatformPluginManager.getPlatformPluginManager().
            getActionExtensionPointPlugin().getActionExtensionPoints().keySet().
                        iterator();
        while (itor.hasNext())
        {
            String appName = (String) itor.next();
            // initPopupFactory(String) checks existence again and skips applications whose plugin
            // returns no filter.
            initPopupFactory(appName);
        }
    }

    /**
     * 为某一应用加载动作扩展点插件中的：右键
     * 并注册进目前的右键策略列表
     * @param appName String
     */
    private void initPopupFactory(String appName)
    {
        if(PlatformPluginManager.getPlatformPluginManager().
                getActionExtensionPointPlugin().
                isExistsActionExtensionPoint(appName))
        {
            IActionExtensionPoint actionExtensionPoint = PlatformPluginManager.
                    getPlatformPluginManager().getActionExtensionPointPlugin().
                    getAppActionExtensionPoints(appName);
            // The filter is requested with a Bundle carrying the application name under appName,
            // the same shape getDefaultPopupMenu uses.
            Bundle bundle = new Bundle();
            bundle.putStrExtraParas("appName",appName);
            PictureBrowserOperationFilter filter = actionExtensionPoint.getPictureBrowserOperationFilter(bundle);
            // A null filter leaves the built-in factory for this name, if there is one, in place.
            if (filter != null)
            {
                PictureBrowserPopupMenuFactory factory = new
                        PictureBrowserPopupMenuFactory(filter);
                PopupComponentFactory factories[] =
                        {factory};
                PopupFactory popupFactory = new PopupFactory(factories,
                        new PictureBrowserFactoryFilter());
                // A dsa plugin replaces six dsa keys with one new shared factory. dsa_scms and
                // dsa_scmsb keep the built-in dsa factory.
                if("dsa".equals(appName))
                {
                    popupFactories.put("dsa", popupFactory);
                    popupFactories.put("dsa_fes", popupFactory);
                    popupFactories.put("dsa_scm", popupFactory);
                    popupFactories.put("dsa_stc", popupFactory);
                    popupFactories.put("dsa_bda", popupFactory);
                    popupFactories.put("dsa_pma", popupFactory);
                }else
                {
                    // Any other name is put under its own key, replacing a built-in entry with the
                    // same name.
                    popupFactories.put(appName, popupFactory);
                }
            }
        }
    }


    /**
     * 取得应用的默认右键
     * @param appName String
     * @param factory PopupFactory
     * @return DefaultPopupMenu
     */
    private DefaultPopupMenu getDefaultPopupMenu(String appName,PopupFactory factory)
    {
        // Assumes an extension point exists for appName; every caller in showPopup checks
        // isExistsActionExtensionPoint first. The result can be null, which showPopup replaces
        // with a DefaultPopupMenu.
        IActionExtensionPoint actionExtensionPoint = PlatformPluginManager.
              getPlatformPluginManager().getActionExtensionPointPlugin().
              getAppActionExtensionPoints(appName);
        Bundle bundle = new Bundle();
        bundle.putStrExtraParas("appName",appName);
        return actionExtensionPoint.getDefaultPopupMenu(bundle);

    }

    /**
     * 取得dsa应用默认右键
     * @return DefaultPopupMenu
     */
    private DefaultPopupMenu getDsaDefaultPopupMenu()
    {
        // Returns the dsa plugin's default menu when a dsa extension point exists, requesting it
        // with a null bundle rather than one carrying appName. Otherwise returns a new
        // BrowserDsaDefaultPopupMenu.
        if(PlatformPluginManager.getPlatformPluginManager().
            getActionExtensionPointPlugin().
            isExistsActionExtensionPoint("dsa"))
        {
            return PlatformPluginManager.getPlatformPluginManager().
                    getActionExtensionPointPlugin().
                    getAppActionExtensionPoints("dsa").getDefaultPopupMenu(null);
        }else
        {
            return new BrowserDsaDefaultPopupMenu();
        }
    }
}
