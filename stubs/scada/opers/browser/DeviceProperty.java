package scada.opers.browser;

/**
 * Plain stand-in for the SCADA application, another program that is not rebuilt here: a device's
 * parameters as its parameter dialog lists them.
 */
public class DeviceProperty {

    public static class DeviceParameter {

        private String parameterName;

        private String parameterValue;

        public DeviceParameter(String parameterName, String parameterValue) {
            this.parameterName = parameterName;
            this.parameterValue = parameterValue;
        }

        public String getParameterName() {
            return parameterName;
        }

        public String getParameterValue() {
            return parameterValue;
        }
    }
}
