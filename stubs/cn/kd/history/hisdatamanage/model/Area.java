package cn.kd.history.hisdatamanage.model;

import java.util.HashMap;

/**
 * Plain stand-in for the history data management application, another program that is not rebuilt
 * here: a searchable item holding named properties; its name is the "name" property.
 */
public class Area {

    private HashMap<String, Object> properties = new HashMap<String, Object>();

    public void setProperty(String key, Object value) {
        properties.put(key, value);
    }

    public String getName() {
        return (String) properties.get("name");
    }
}
