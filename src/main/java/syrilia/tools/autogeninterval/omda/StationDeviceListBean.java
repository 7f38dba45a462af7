/*
 * Models one station's device catalogue: a station id, a short description, the station picture
 * name derived from that description, and a Vector of inner device beans, one per device. Each
 * inner bean mirrors its values into its own OmdaTableBean as they are set: the parsed numeric
 * key, the table id, a devid looked up in the database, the sanitized description and the picture
 * name. Both picture names use one of two naming schemes, chosen by IsKedongPlat. Equality is by
 * id alone (stId for stations, devId for devices), which is what lets a bean holding only an id
 * find a full entry in the Vector.
 */
package syrilia.tools.autogeninterval.omda;

import agency.message.base.KeyID;

import java.util.Vector;

import syrilia.filemanager.FileType;

import support.SystemConfig;

public class StationDeviceListBean extends DrawPicBean {
    private String stId = null;
    private String stDescribe = null;
    private String stPicName = null;
    /**
     * Returned by getDeviceBeans as this same Vector, so callers that add to or remove from it
     * change this station's list directly.
     */
    private Vector<DeviceListBean> deviceBeans = new Vector<DeviceListBean>();

    public StationDeviceListBean() {
    }

    public StationDeviceListBean(String stId) {
        this.setStId(stId);
    }

    public String getStId() {
        return stId;
    }

    public void setStId(String stId) {
        this.stId = stId;
    }

    public String getStDescribe() {
        return stDescribe;
    }
    public void setStDescribe(String stDescribe) {
        // Only the text after the last dot is kept, so "a.b.c" becomes "c"; with no dot,
        // lastIndexOf gives -1, +1 gives 0, and the whole string is kept.
        String nowDescribe = stDescribe.substring(stDescribe.lastIndexOf(".")+1);
        this.stDescribe = nowDescribe;
        setStPicName(getStPictureName(nowDescribe));
    }

    /**
     * On the IsKedongPlat scheme the name is the local region, ".输变电", the description, "站设备目录"
     * and the SYS_PIC_TYPE suffix; otherwise "输变电" + description + "厂站设备目录.sys.pic.g", so "c"
     * gives "输变电c厂站设备目录.sys.pic.g".
     */
    public String getStPictureName(String describe){

        String temp_result = "";

        if (IsKedongPlat())
        {
            temp_result = SystemConfig.getLocalRegion() + ".输变电" + describe + "站设备目录" + FileType.SYS_PIC_TYPE.toString();
        }
        else
        {
            temp_result = "输变电" + describe + "厂站设备目录" + ".sys.pic.g";
        }

        return temp_result;
    }

    /**
     * 获取某个设备编码对应的DeviceListBean对象
     *
     * @param devId 设备编码
     * @return DeviceListBean对象
     */
    public DeviceListBean getDeviceListBean(String devId) {
        // The probe carries only devId, which is all DeviceListBean.equals compares, so contains
        // and indexOf find the stored bean with the same devId; with duplicates, the first one is
        // returned.
        DeviceListBean result = (new DeviceListBean(devId));
        if (this.deviceBeans.contains(result)) {
            return deviceBeans.get(deviceBeans.indexOf(result));
        } else {
            return null;
        }
    }

    /**
     * 获取该厂站下面全部的间隔
     *
     * @return DeviceListBean的Vector类型
     */
    public Vector<DeviceListBean> getDeviceBeans() {
        return deviceBeans;
    }

    public void setDeviceBeans(Vector<DeviceListBean> deviceBeans) {
        this.deviceBeans = deviceBeans;
    }

    /**
     * 判断两个ListBean是否相等
     *
     * @param arg0 要比较的对象
     * @return 是否相等
     */
    public boolean equals(Object arg0) {
        if (arg0 instanceof StationDeviceListBean && stId.equals(((StationDeviceListBean) arg0).getStId())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 获取HashCode
     *
     * @return 此类的HashCode
     */
    public int hashCode() {
        return stId.hashCode();
    }

    /**
     * 把此厂站设备目录Bean以字符串的形式表示
     *
     * @return 字符串
     */
    public String toString() {
        return getStDescribe();
    }

    /**
     * An inner (non-static) class, so every device bean needs an enclosing station bean and reads
     * its stId when built with the three-argument constructor.
     */
    public class DeviceListBean extends DrawPicBean {

        /**
         * 设备编码
         */
        private String devId = null;
        /**
         * 设备描述信息
         */
        private String devDescribe = null;

        /**
         * 设备名称
         */
        private String devName = null;

        private String devPicName = null;

        /**
         * 该间隔对象所对应的OmdaTableBean对象
         */
        private OmdaTableBean omdaTableBean = new OmdaTableBean();

        /**
         * 空构造函数
         */
        public DeviceListBean() {
        }

        /**
         * 此构造函数只设置devId值,用于按设备编码查找
         *
         * @param devId 设备编码
         */
        public DeviceListBean(String devId) {
            // Sets the field directly rather than through setDevId, so a lookup probe does no
            // number parsing and no database lookup.
            this.devId = devId;
        }

        /**
         * 此构造函数用于对DeviceListBean成员进行赋值，所有值均需要进行set方法
         *
         * @param devId       设备编码
         * @param devDescribe 设备描述信息
         * @param devName     设备名称,必须包含后缀值
         */
        public DeviceListBean(String devId, String devDescribe, String devName) {
            // setDevId runs before setDevName, but each writes to different OmdaTableBean fields,
            // so only devName must be non-null here: setDevName calls replace on it.
            this.setDevDescribe(devDescribe);
            this.setDevId(devId);
            this.setDevName(devName);

            omdaTableBean.setSelected(false);
            // Copies the enclosing station's stId as it is now; a later setStId on the station
            // does not reach beans built earlier.
            omdaTableBean.setStid(stId);
            omdaTableBean.setEnable(true);

        }

        public String getDevId() {
            return devId;
        }

        public void setDevId(String devId) {
            this.devId = devId;
            long tempKey = 0;
            // A non-numeric devId prints a message and a stack trace and carries on with key 0, so
            // the table id and the devid lookup below are then derived from 0.
            try {
                tempKey = Long.parseLong(devId);
            } catch (NumberFormatException nfe) {
                System.out.println("设备间隔图Id转化不正确！导致间隔图生成失败");
                nfe.printStackTrace();
            }
            omdaTableBean.setKey(tempKey);
            omdaTableBean.setTable((new KeyID(tempKey)).getTableID());
            // Derives the "devid" key from the parsed key and stores the value the database tool
            // returns for it as the table bean's devid.
            String key = (new KeyID(tempKey)).deriveID("devid").getKeyID();
            String devpicname = OmdaAutoGenIntervalDBTool.getValueById(key);
            omdaTableBean.setDevid(devpicname);
        }

        public String getDevDescribe() {
            return devDescribe;
        }

        public void setDevDescribe(String devDescribe) {
            this.devDescribe = devDescribe;
        }

        public String getDevName() {
            return devName;
        }

        public void setDevName(String devName) {
            // The picture name is set before devName, and setDevPicName also copies it into the
            // OmdaTableBean's picture name.
            this.setDevPicName(getDevPicName(devName));
            this.devName = devName;
            omdaTableBean.setDescr(devName.replace(".", "_").replace("/", "_"));
        }

        private String getDevPicName(String devName) {
            // Dots and slashes become underscores, so "a.b/c" gives "a_b_c" and, off the
            // IsKedongPlat scheme, "a_b_c.bay.pic.g"; setDevName stores the same sanitized text as
            // the table bean's descr.
            String descr = devName.replace(".", "_").replace("/", "_");
            String temp_result = "";

            if (IsKedongPlat())
            {
                temp_result = SystemConfig.getLocalRegion() + "." + descr + FileType.INTERVAL_PIC_TYPE.toString();
            }
            else
            {
                temp_result = descr + ".bay.pic.g";
            }

            return temp_result;
        }

        /**
         * 判断两个DeviceListBean是否相等
         *
         * @param arg0 要比较的对象
         * @return 是否相等
         */
        public boolean equals(Object arg0) {
            if (arg0 instanceof DeviceListBean && devId.equals(((DeviceListBean) arg0).getDevId())) {
                return true;
            } else {
                return false;
            }
        }

        /**
         * 获取HashCode
         *
         * @return 此类的HashCode
         */
        public int hashCode() {
            return devId.hashCode();
        }

        /**
         * 把此设备目录Bean以字符串的形式表示
         *
         * @return 字符串
         */
        public String toString() {
            return getDevName();
        }

        public String getDevPicName() {
            return devPicName;
        }

        public void setDevPicName(String devPicName) {
            this.devPicName = devPicName;
            omdaTableBean.setPictureName(devPicName);
        }

        public OmdaTableBean getOmdaTableBean() {
            return omdaTableBean;
        }

        public void setOmdaTableBean(OmdaTableBean omdaTableBean) {
            this.omdaTableBean = omdaTableBean;
        }

    }

    public String getStPicName() {
        return stPicName;
    }

    public void setStPicName(String stPicName) {
        this.stPicName = stPicName;
    }

    public boolean IsKedongPlat(){
        // Boolean.parseBoolean gives true only for "true" in any case, and false for anything
        // else, including null; true is used only when fetching the flag throws.
        boolean result = true;

        try{
            result = Boolean.parseBoolean(Interval_mdBean.getIsKedongPlat());
        }catch (Exception e){
            result = true;
            e.printStackTrace();
        }

        return result;
    }
}
