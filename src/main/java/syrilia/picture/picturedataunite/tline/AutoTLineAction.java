/*
 * Sets a shared virtual node number (ND) on the line ends where T-connected lines meet a
 * substation of type "5", and records lines it cannot process in a blocklist file. The constructor
 * must run before auto, because it reloads the static blocklist and file path from acline.txt in
 * the working directory. auto queries ACLINE rows with at least three segments and skips
 * blocklisted IDs. It then loads each line's segments and their ends into an object tree with
 * back-references, and checks the tree with verify. analyse groups ends and sets their ND, save
 * writes ND to the realtime and relational databases, and showResult builds the result table.
 */
package syrilia.picture.picturedataunite.tline;

import agency.MidLayerAccessException;
import agency.message.base.DataUnit;
import agency.message.base.KeyID;

import context.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.JOptionPane;

import syrilia.picture.BaseFrame;

import support.DataClient;
import support.SystemConfig;

/**
 * T接线双归属虚拟节点自动设置动作。
 */
public class AutoTLineAction {

    /**
     * Parent component for every message dialog and for the result dialog; main passes null.
     */
    private final BaseFrame baseFrame;
    /**
     * Chooses whether auto returns the result table (MODEL_BROWSER) or shows it in
     * ViewResultDialog and returns null (MODEL_EDITOR).
     */
    private final int model;
    //model = 0,返回结果  model = 1,显示
    public static final int MODEL_BROWSER = 0;
    public static final int MODEL_EDITOR = 1;
    /**
     * analyse groups only ends whose substation st_type equals this value.
     */
    public static final String V_ST_TYPE = "5";
    /**
     * Shared by all instances. Each constructor clears and reloads it, and createAclineInfoList
     * drops any ACLINE whose ID is in it.
     */
    public static List<String> errACLINEList = new ArrayList<String>();
    /**
     * Static, so the latest constructor decides which file showResult appends failed line IDs to.
     */
    public static String filename = "";

    public AutoTLineAction(BaseFrame baseFrame, int model) {
        this.baseFrame = baseFrame;
        this.model = model;

        // 错误T接线记录在工作目录下的 acline.txt
        System.out.println("根目录打印===>"+SystemConfig.getSystemWorkingDir()+"acline.txt");
        // The file name is appended directly to the working-directory string with no separator
        // added.
        filename = SystemConfig.getSystemWorkingDir()+"acline.txt";
        System.out.println("触发黑名单文件读取，文件路径"+filename);
        // Clears the list before reloading it, so IDs from an earlier instance do not remain if
        // the file read fails.
        if (errACLINEList != null) {
            errACLINEList.clear();
        }
        readErrACLINE(filename,errACLINEList);
    }

    /**
     * Returns null when the ACLINE query fails or finds nothing, when any later stage throws, and
     * always in editor mode. Only browser mode returns the table.
     */
    public Vector<Vector<String>> auto() {
        /**
         * 所有满足条件的(线路数大于等于3)ACLINE记录。
         */
        List<AclineInfo> aclineInfoList;

        /**
         * ACLINE表查询语句。
         */
        String sqlACLINE = "select ID,NAME,ACLNSEG_NUM from EMS.EMS.acline where ACLNSEG_NUM >= 3";

        Vector<Vector<DataUnit>> aclineVector;
        try {
            // Lines with fewer than three segments are never loaded, so they are never changed.
            aclineVector = DataClient.RDBCommand(sqlACLINE);
        } catch (Exception e) {
            System.out.println("查询ACLINE表数据失败，不能自动生成虚拟节点编号出现异常，异常为:");
            e.printStackTrace();
            showMessage("查询ACLINE表数据失败，不能自动生成虚拟节点编号", JOptionPane.WARNING_MESSAGE);
            return null;
        }
        if (aclineVector == null || aclineVector.size() == 0) {
            showMessage("ACLINE表无数据，请维护后执行此操作", JOptionPane.WARNING_MESSAGE);
            return null;
        }

        //创建所有满足条件的线路对象，线路是ACLINE的一条记录
        aclineInfoList = createAclineInfoList(aclineVector);

        //遍历ACLINE
        for (AclineInfo aclineInfo : aclineInfoList) {
            String aclineId = aclineInfo.getId();

            //查找该条记录的交流线段：aclineSegment
            String sqlACLINESEGMENT = "select ID,NAME,IST_ID,JST_ID,ACLINE_ID from EMS.EMS.aclinesegment where ACLINE_ID = '"
                    + aclineId + "'";
            Vector<Vector<DataUnit>> aclinesegmentVector = null;
            try {
                aclinesegmentVector = DataClient.RDBCommand(sqlACLINESEGMENT);
            } catch (Exception e) {
                System.out.println("ACLINESEGMENT表查询ACLINE_ID为" + aclineId + "的记录失败，异常为:");
                e.printStackTrace();
                // On failure the line is marked incomplete and its segment list stays null. verify
                // skips lines that are already incomplete, so the null list is never read there.
                aclineInfo.setDataIntegrity(false);
                aclineInfo.getErrorInfo().addError("ACLINESEGMENT表查询ACLINE_ID为" + aclineId + "的记录失败", e);
                continue;
            }
            if (aclinesegmentVector == null || aclinesegmentVector.size() == 0) {
                aclineInfo.setDataIntegrity(false);
                aclineInfo.getErrorInfo().addError("ACLINESEGMENT表没有ACLINE_ID为" + aclineId + "的记录", null);
                continue;
            }
            // Each segment keeps a reference to its line, so later errors found at segment or end
            // level can mark the whole line incomplete.
            List<AclinesegmentInfo> aclinesegmentInfoList = createAclinesegmentInfoList(aclinesegmentVector, aclineInfo);
            //设置该条记录的交流线段集合
            aclineInfo.setAclinesegmentInfoList(aclinesegmentInfoList);

            //遍历该条记录的所有线路
            for (AclinesegmentInfo aclinesegmentInfo : aclinesegmentInfoList) {
                String aclinesegmentId = aclinesegmentInfo.getId();
                //查找该交流线段的所有线端
                String sqlACLINEEND = "select a.ID,a.NAME,a.ST_ID,a.ACLNSEG_ID,a.ND,b.st_type from EMS.EMS.aclineend a,EMS.EMS.substation b where ACLNSEG_ID = '"
                        + aclinesegmentId + "'"
                        + "AND a.st_id = b.id";
                Vector<Vector<DataUnit>> aclineendVector;
                try {
                    aclineendVector = DataClient.RDBCommand(sqlACLINEEND);
                } catch (Exception e) {
                    System.out.println("ACLINEEND表查询ACLNSEG_ID为" + aclinesegmentId + "的记录失败，异常为:");
                    e.printStackTrace();
                    // A failed end query marks the parent line incomplete but moves on to the next
                    // segment, so the errors of every segment are still collected for the report.
                    aclineInfo.setDataIntegrity(false);
                    aclinesegmentInfo.getErrorInfo().addError("ACLINEEND表查询ACLNSEG_ID为" + aclinesegmentId + "的记录失败", e);
                    continue;
                }

                if (aclineendVector == null || aclineendVector.size() == 0) {
                    aclineInfo.setDataIntegrity(false);
                    aclinesegmentInfo.getErrorInfo().addError("ACLINEEND表没有ACLNSEG_ID为" + aclinesegmentId + "的记录", null);
                    continue;
                }
                //设置该交流线段的线端集合。
                aclinesegmentInfo.setAclineendInfoList(createAclineendInfoList(aclineendVector, aclinesegmentInfo));
            }
        }

        try {
            /**
             * 设置T接线虚拟节点编号。
             */
            //验证数据完整性
            verify(aclineInfoList);

            //自动为T接线设置虚拟节点，设置后返回计划更改的线端列表
            List<AclineendInfo> aclineendInfoList = analyse(aclineInfoList);

            //保存线端更改信息
            boolean b = save(aclineendInfoList);

            System.out.println("保存自动生成虚拟节点编号：" + (b ? "成功！" : "失败"));

            //生成结果信息，即结果对话框的数据
            Vector<Vector<String>> resultVector = showResult(aclineInfoList, b);

            if (model == AutoTLineAction.MODEL_BROWSER) {
                return resultVector;
            } else if (model == AutoTLineAction.MODEL_EDITOR) {
                // Editor mode shows the dialog and then falls through to return null.
                ViewResultDialog.showDialog(baseFrame, resultVector);
            }

        } catch (Exception e) {
            System.out.println("自动生成虚拟节点编号由于未知异常导致失败，异常为:");
            e.printStackTrace();
            showMessage("自动生成虚拟节点编号由于未知异常导致失败", JOptionPane.WARNING_MESSAGE);
        }
        return null;
    }

    /**
     * Success rows take reasons only from the line's own ErrorInfo, which analyse fills with its
     * ND-assignment message. Failure rows also gather reasons from every segment and end. Because
     * rows need a reason, an intact line with no type-5 end adds nothing to the table.
     */
    private Vector<Vector<String>> showResult(List<AclineInfo> aclineInfoList, boolean saveOK) {
        List<ResultInfo> resultList = new ArrayList<ResultInfo>();
        List<ResultInfo> tempList1 = new ArrayList<ResultInfo>();
        List<ResultInfo> tempList2 = new ArrayList<ResultInfo>();

        for (int i = 0; i < aclineInfoList.size(); i++) {
            ResultInfo info = new ResultInfo();
            AclineInfo aclineInfo = aclineInfoList.get(i);

            if (aclineInfo.isDataIntegrity()) {
                //自动设置虚拟节点编号成功的放在前面
                info.setbResult(true);
                info.setResult("T线路" + aclineInfo.getId() + "生成虚拟节点编号:成功");
                if (aclineInfo.getErrorInfo().getErrorList() != null
                        && aclineInfo.getErrorInfo().getErrorList().size() > 0) {
                    for (ErrorInfo.ErrorI errorI : aclineInfo.getErrorInfo().getErrorList()) {
                        info.addReason(errorI.getErrorMessage());
                    }
                }
                tempList1.add(info);
            } else {
                //自动设置虚拟节点编号失败的放在后面
                info.setbResult(false);
                info.setResult("T线路" + aclineInfo.getId() + "生成虚拟节点编号:失败");
                //记录错误T接线，因为自动生成虚拟节点编号没成功，所以在此先记录。
                recordErrACLINE(filename, aclineInfo.getId());
                if (aclineInfo.getErrorInfo().getErrorList() != null
                        && aclineInfo.getErrorInfo().getErrorList().size() > 0) {
                    for (ErrorInfo.ErrorI errorI : aclineInfo.getErrorInfo().getErrorList()) {
                        info.addReason(errorI.getErrorMessage());
                    }
                }
                List<AclinesegmentInfo> aclinesegmentInfoList = aclineInfo.getAclinesegmentInfoList();
                if (aclinesegmentInfoList != null) {
                    for (AclinesegmentInfo aclinesegmentInfo : aclinesegmentInfoList) {
                        if (aclinesegmentInfo.getErrorInfo().getErrorList() != null
                                && aclinesegmentInfo.getErrorInfo().getErrorList().size() > 0) {
                            for (ErrorInfo.ErrorI errorI : aclinesegmentInfo.getErrorInfo().getErrorList()) {
                                info.addReason(errorI.getErrorMessage());
                            }
                        }

                        List<AclineendInfo> aclineendInfoList = aclinesegmentInfo.getAclineendInfoList();
                        if (aclineendInfoList != null) {
                            for (AclineendInfo aclineendInfo : aclineendInfoList) {
                                if (aclineendInfo.getErrorInfo().getErrorList() != null
                                        && aclineendInfo.getErrorInfo().getErrorList().size() > 0) {
                                    for (ErrorInfo.ErrorI errorI : aclineendInfo.getErrorInfo().getErrorList()) {
                                        info.addReason(errorI.getErrorMessage());
                                    }
                                }
                            }
                        }
                    }
                }
                tempList2.add(info);
            }
        }

        // Successful lines go first and failed lines after, each group keeping the order of the
        // input list.
        resultList.addAll(tempList1);
        resultList.addAll(tempList2);

        //把结果类转化成JTable显示需要的数据，没有原因的结果不显示
        Vector<Vector<String>> tableModeResult = new Vector<Vector<String>>();
        for (int i = 0; i < resultList.size(); i++) {
            ResultInfo resultInfo = resultList.get(i);
            Vector<String> info = new Vector<String>();

            info.add(0, resultInfo.getResult());
            List<String> reason = resultInfo.getReason();
            // Only results with reasons produce rows. The first reason shares the row with
            // the result text, and the rest get rows with an empty first column. Three reasons
            // give three rows.
            if (reason != null && !reason.isEmpty()) {
                info.add(1, resultInfo.getReason().get(0));
                tableModeResult.add(info);

                for (int j = 1; j < reason.size(); j++) {
                    Vector<String> info1 = new Vector<String>();
                    info1.add(0, "");
                    info1.add(1, reason.get(j));
                    tableModeResult.add(info1);
                }
            }
        }
        return tableModeResult;
    }

    private void convertData(List<ResultInfo> resultList) {
        //把结果类转化成JTable显示需要的数据
        Vector<Vector<String>> tableModeResult = new Vector<Vector<String>>();
        for (int i = 0; i < resultList.size(); i++) {
            ResultInfo resultInfo = resultList.get(i);
            //转换后的数据
            Vector<String> info = new Vector<String>();

            info.add(0, resultInfo.getResult());
            // Failure rows get one row per reason, as in showResult. Success rows get a single row
            // with an empty second column.
            if (!resultInfo.isbResult()) {
                info.add(1, resultInfo.getReason().get(0));
                tableModeResult.add(info);
                List<String> reason = resultInfo.getReason();

                for (int j = 1; j < reason.size(); j++) {
                    Vector<String> info1 = new Vector<String>();
                    info1.add(0, "");
                    info1.add(1, reason.get(j));
                    tableModeResult.add(info1);
                }
            } else {
                info.add(1, "");
                tableModeResult.add(info);
            }
        }
    }

    /**
     * 数据完整性验证。
     *
     * @param aclineInfoList 需要验证的所有线路信息，包括ACLINE、ACLINESEGEMENT、ACLINEEND。
     */
    private void verify(List<AclineInfo> aclineInfoList) {
        // Lines already marked incomplete are skipped, so errors found while loading are not
        // reported twice.
        for (int i = 0; i < aclineInfoList.size(); i++) {
            AclineInfo aclineInfo = aclineInfoList.get(i);
            if (!aclineInfo.isDataIntegrity()) {
                continue;
            }
            int aclnsegNum = aclineInfo.getAclnsegNum();
            // The number of loaded segment rows must match ACLNSEG_NUM. For example, ACLNSEG_NUM 3
            // with only two ACLINESEGMENT rows marks the line incomplete.
            if (aclineInfo.getAclinesegmentInfoList() == null
                    || aclnsegNum != aclineInfo.getAclinesegmentInfoList().size()) {
                aclineInfo.setDataIntegrity(false);
                aclineInfo.getErrorInfo().addError("组成T接线(ACLINE表)" + aclineInfo.getId() + "的线路(ACLINESEGMENT表)数据个数不完整", null);
            }
            List<AclinesegmentInfo> aclinesegmentInfoList = aclineInfo.getAclinesegmentInfoList();
            for (int j = 0; j < aclinesegmentInfoList.size(); j++) {
                AclinesegmentInfo aclinesegmentInfo = aclinesegmentInfoList.get(j);
                // Checks go on after a failure, so every missing field of a line is logged as its
                // own reason.
                if (aclinesegmentInfo.getAclineendInfoList() == null) {
                    aclineInfo.setDataIntegrity(false);
                    aclinesegmentInfo.getErrorInfo().addError("组成线路(ACLINESEGMENT表)" + aclinesegmentInfo.getId() + "的线端(ACLINEEND表)数据个数不完整", null);
                }

                if (aclinesegmentInfo.getAclineId() == null
                        || aclinesegmentInfo.getAclineId().equals("")) {
                    aclineInfo.setDataIntegrity(false);
                    aclinesegmentInfo.getErrorInfo().addError("ACLINE_ID数据不完整", null);
                }

                List<AclineendInfo> aclineendInfoList = aclinesegmentInfo.getAclineendInfoList();
                for (int k = 0; k < aclineendInfoList.size(); k++) {
                    AclineendInfo aclineendInfo = aclineendInfoList.get(k);
                    if (aclineendInfo.getStId() == null
                            || aclineendInfo.getStId().equals("")) {
                        aclineInfo.setDataIntegrity(false);
                        aclineendInfo.getErrorInfo().addError("ST_ID数据不完整", null);
                    }

                    if (aclineendInfo.getStType() == null
                            || aclineendInfo.getStType().equals("")) {
                        aclineInfo.setDataIntegrity(false);
                        aclineendInfo.getErrorInfo().addError("ST_TYPE数据不完整", null);
                    }

                    if (aclineendInfo.getAclnsegId() == null
                            || aclineendInfo.getAclnsegId().equals("")) {
                        aclineInfo.setDataIntegrity(false);
                        aclineendInfo.getErrorInfo().addError("ACINSEG_ID数据不完整", null);
                    }
                }
            }

        }
    }

    /**
     * Returns 2 whatever substation ID is passed.
     */
    private int calculateAclineendNum(int substationId) {
        return 2;
    }


    /**
     * 保存线端的虚拟节点编号到实时库和关系库。
     */
    private boolean save(List<AclineendInfo> aclineendInfoList) {
        System.out.println("本次自动生成虚拟线端的虚拟节点个数为：" + aclineendInfoList.size());

        // An empty list returns false, so a run that changes no end is reported as a failed save.
        if (aclineendInfoList == null
                || aclineendInfoList.size() == 0) {
            return false;
        }

        boolean bSave = true;

        /**
         * 数据库字段。
         */
        Vector<String> shownFieldsForUpdate = new Vector<String>();
        String nd = "nd";
        // Only the nd column is written, for both databases.
        shownFieldsForUpdate.add(nd);

        String outHandle;
        // 打开实时库
        outHandle = DataClient.RTDBOpen(Context.REALTIME, "scada", null);

        // 更新ACLINEEND表中的ND字段
        for (AclineendInfo aclineendInfo : aclineendInfoList) {
            Vector<Object> shownValuesForUpdate = new Vector<Object>();
            shownValuesForUpdate.add(aclineendInfo.getNd());

            try {
                DataClient.RTDBUpdate(outHandle, "aclineend", aclineendInfo.getId(),
                        shownFieldsForUpdate, shownValuesForUpdate);
            } catch (MidLayerAccessException e) {
                System.out.println("更新aclineend数据失败，失败的记录标识：" + aclineendInfo.getId()
                        + "，ND：" + aclineendInfo.getNd()
                        + "，异常信息如下：");

                // The back-references lead from the end to its line, which is then marked
                // incomplete. showResult will therefore list it as failed and add it to the
                // blocklist.
                aclineendInfo.getAclinesegmentInfo().getAclineInfo().setDataIntegrity(false);
                aclineendInfo.getErrorInfo().addError("线端" + aclineendInfo.getId() + "更新ND数据" + aclineendInfo.getNd() + "到数据库失败", e);
                e.printStackTrace();
                bSave = false;
            }

            // The relational update runs even when the realtime update failed. A failure here only
            // clears the return value and does not mark the line.
            String sqlSaveACLINEEND = "update EMS.EMS.aclineend set ND = '"
                    + aclineendInfo.getNd() + "' where id = '"
                    + aclineendInfo.getId() + "'";
            try {
                DataClient.RDBCommand(sqlSaveACLINEEND);
            } catch (Exception e) {
                System.out.println("更新aclineend数据失败，失败的记录标识：" + aclineendInfo.getId()
                        + "，ND：" + aclineendInfo.getNd()
                        + "，异常信息如下：");
                e.printStackTrace();
                bSave = false;
            }
        }
        return bSave;
    }

    /**
     * 自动生成T接线双归属虚拟节点
     */
    private List<AclineendInfo> analyse(List<AclineInfo> aclineInfoList) {
        /**
         * 需要更改的信息列表。
         */
        List<AclineendInfo> aclineendInfoList = new ArrayList<AclineendInfo>();

        /**
         * 需要设置虚拟节点的线端集合，按T接线和厂站分组。
         */
        Map<String, List<AclineendInfo>> doubleBelongMap = new HashMap<String, List<AclineendInfo>>();

        //遍历ACLINE表
        for (int i = 0; i < aclineInfoList.size(); i++) {
            AclineInfo aclineInfo = aclineInfoList.get(i);
            if (!aclineInfo.isDataIntegrity()) {
                continue;
            }
            //遍历该ACLINE表的所有交流线段
            List<AclinesegmentInfo> aclinesegmentInfoList = aclineInfo.getAclinesegmentInfoList();
            for (int j = 0; j < aclinesegmentInfoList.size(); j++) {
                AclinesegmentInfo aclinesegmentInfo = aclinesegmentInfoList.get(j);

                List<AclineendInfo> aclineendInfoList2 = aclinesegmentInfo.getAclineendInfoList();

                int count = 0;
                //遍历交流线段的所有线端
                for (int k = 0; k < aclineendInfoList2.size(); k++) {
                    AclineendInfo aclineendInfo = aclineendInfoList2.get(k);

                    if (AutoTLineAction.V_ST_TYPE.equals(aclineendInfo.getStType())) {
                        //查找是否存在属于相同厂站的线端信息
                        String key = aclineInfo.getId() + aclineendInfo.getStId();
                        List<AclineendInfo> sameSubstationIdList = doubleBelongMap.get(key);
                        if (sameSubstationIdList == null) {
                            sameSubstationIdList = new ArrayList<AclineendInfo>();
                            doubleBelongMap.put(key, sameSubstationIdList);
                        }
                        sameSubstationIdList.add(aclineendInfo);
                        count++;
                    }
                }
            }
        }


        StringBuilder sb = new StringBuilder();
        //设置虚拟节点
        int index = 0;
        // HashMap iteration order is unspecified, so the order in which groups receive index
        // values need not follow the input order.
        Set<String> keySet = doubleBelongMap.keySet();
        for (String key : keySet) {
            List<AclineendInfo> sameSubstationList = doubleBelongMap.get(key);
            //数据不完整的T接线过滤掉
            if (!sameSubstationList.get(0).getAclinesegmentInfo().getAclineInfo().isDataIntegrity()) {
                continue;
            }

            /**
             * ID排序集合。
             */
            Set<Long> idSet = new TreeSet<Long>();
            for (AclineendInfo aclineendInfo : sameSubstationList) {
                idSet.add(Long.parseLong(aclineendInfo.getId()));
            }

            /**
             * ID最大值。
             */
            Long acLineend = ((TreeSet<Long>) idSet).last();

            /**
             * ID。
             */
            KeyID keyID = new KeyID(acLineend.longValue());

            //厂站ID
            KeyID keyStationID = new KeyID(sameSubstationList.get(0).getStId());

            //查询该条记录所属基础电压BV的ID
            String sql = "select bv_id from ems.ems." + keyID.getTableName() + " where id='" + acLineend + "'";
            Vector<Vector<DataUnit>> resultVector = null;
            // If the query or parsing fails, the exception is only logged and bvRecordId stays 0,
            // so the node number is still built without it.
            long bvRecordId = 0;
            try {
                resultVector = DataClient.RDBCommand(sql);
                String bvId = resultVector.get(0).get(0).toString();
                KeyID bvIdKeyId = new KeyID(bvId);
                bvRecordId = bvIdKeyId.getRecordIDWithoutRegionID();
            } catch (Exception e) {
                System.err.println("生成节点编号时查询bv_id失败，sql语句为:" + sql);
                e.printStackTrace();
            }


            /**
             * 虚拟节点。
             */
            String virtualNodeId = String.valueOf(
                    keyID.getRegionID() * 1000000L * 1000000L
                            + keyStationID.getRecordIDWithoutRegionID() * 1000000L
                            + bvRecordId * 1000
                            + (index++));

            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("设置虚拟厂站" + sameSubstationList.get(0).getStId() + "中组成T接线线端：");
            for (AclineendInfo aclineendInfo : sameSubstationList) {
                // Every end in the group gets the same ND and is added to the list that save
                // writes.
                aclineendInfo.setNd(virtualNodeId);
                aclineendInfoList.add(aclineendInfo);
                stringBuilder.append(aclineendInfo.getId());
                stringBuilder.append(",");
            }
            stringBuilder.append("的ND属性为：" + virtualNodeId);

            //把设置ND属性信息记录到T接线
            sameSubstationList.get(0).getAclinesegmentInfo().getAclineInfo().getErrorInfo().addError(
                    stringBuilder.toString(), null
            );

            sb.append(stringBuilder);
            sb.append("\n");
        }
        System.out.println("虚拟节点自动生成：\n" + sb.toString());
        return aclineendInfoList;
    }

    /**
     * @param aclineEndVector 某线路的所有线端信息。
     * @param aclineSegment   某线路对象。
     */
    private List<AclineendInfo> createAclineendInfoList(Vector<Vector<DataUnit>> aclineEndVector, AclinesegmentInfo aclineSegment) {
        List<AclineendInfo> aclineendInfoList = new ArrayList<AclineendInfo>();
        // Column positions follow the select in auto: ID, NAME, ST_ID, ACLNSEG_ID, ND, st_type.
        for (Vector<DataUnit> item : aclineEndVector) {
            AclineendInfo aclineendInfo = new AclineendInfo();
            aclineendInfo.setId(item.get(0).toString());
            aclineendInfo.setName(item.get(1).toString());
            aclineendInfo.setStId(item.get(2).toString());
            aclineendInfo.setAclnsegId(item.get(3).toString());
            aclineendInfo.setNd(item.get(4).toString());
            aclineendInfo.setStType(item.get(5).toString());
            //把所属交流线段设置进去
            aclineendInfo.setAclinesegmentInfo(aclineSegment);
            aclineendInfoList.add(aclineendInfo);
        }
        return aclineendInfoList;
    }

    /**
     * @param aclineInfo          该条交流线段所属的ACLINE记录。
     */
    private List<AclinesegmentInfo> createAclinesegmentInfoList(Vector<Vector<DataUnit>> aclinesegmentVector, AclineInfo aclineInfo) {
        List<AclinesegmentInfo> aclinesegmentInfoList = new ArrayList<AclinesegmentInfo>();
        // Column positions follow the select in auto: ID, NAME, IST_ID, JST_ID, ACLINE_ID.
        for (Vector<DataUnit> item : aclinesegmentVector) {
            AclinesegmentInfo aclinesegmentInfo = new AclinesegmentInfo();
            aclinesegmentInfo.setId(item.get(0).toString());
            aclinesegmentInfo.setName(item.get(1).toString());
            aclinesegmentInfo.setIstId(item.get(2).toString());
            aclinesegmentInfo.setJstId(item.get(3).toString());
            aclinesegmentInfo.setAclineId(item.get(4).toString());
            //把所属ACLINE设置进去
            aclinesegmentInfo.setAclineInfo(aclineInfo);
            aclinesegmentInfoList.add(aclinesegmentInfo);
        }
        return aclinesegmentInfoList;
    }

    /**
     * @return 返回所有满足条件的ACLINE记录。
     */
    private List<AclineInfo> createAclineInfoList(Vector<Vector<DataUnit>> aclineVector) {
        List<AclineInfo> aclineInfoList = new ArrayList<AclineInfo>();
        for (Vector<DataUnit> item : aclineVector) {
            AclineInfo aclineInfo = new AclineInfo();
            aclineInfo.setId(item.get(0).toString());
            // Blocklisted IDs are dropped before the name and count are read, so their other
            // columns are never parsed.
            if (errACLINEList.contains(aclineInfo.getId())) {
                continue;
            }
            aclineInfo.setName(item.get(1).toString());
            aclineInfo.setAclnsegNum(Integer.parseInt(item.get(2).toString()));
            aclineInfoList.add(aclineInfo);
        }
        return aclineInfoList;
    }

    /**
     * Shows a modal dialog; JOptionPane accepts a null parent, as when main passes one.
     */
    private void showMessage(String info, int messageType) {
        JOptionPane.showMessageDialog(baseFrame, info, "系统提示",
                messageType);
    }

    /**
     * Runs in browser mode with no parent frame and prints the returned table.
     */
    public static void main(String[] args) {
        System.out.println(16);
        AutoTLineAction autoTLineAction = new AutoTLineAction(null, MODEL_BROWSER);
        Vector<Vector<String>> result = autoTLineAction.auto();
        System.out.println(result);
    }

    /**
     * 记录错误的T接线ID，写入 acline.txt 文档
     */
    public static void recordErrACLINE(String file, String content) {
        try {
            FileUtil.appendTxt(content + "\n", file);
            System.out.println("记录错误T接线成功，接线ID：" + content + "\n");
        } catch (Throwable e) {
            System.out.println("记录错误T接线失败，接线ID：" + content + "\n");
        }
    }

    /**
     * 从 acline.txt 文档中读取错误的T接线ID
     */
    public static void readErrACLINE(String file, List<String> errACLINEList) {
        // A missing file returns with the list empty, so nothing is skipped. Any read error is
        // only printed, leaving whatever the list holds at that moment.
        try {
            AutoTLineAction.errACLINEList.clear();
            if(!new File(file).exists()){
                return;
            }
            FileUtil.readTxtList(file, errACLINEList);
            System.out.println("读取错误接线ID成功。" + errACLINEList.toString());
        } catch (Throwable e) {
            System.out.println("读取错误接线ID失败。");
        }
    }
}
