package ruleOper.bean;

/**
 * Plain stand-in for the operation rule application, another program that is not rebuilt here: a
 * picked object, its id and description.
 */
public class OptRuleObj {

    private String id;

    private String desc;

    public void setId(String id) {
        this.id = id;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
