package modelmaintain;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Stand-in: a node of the model tree, from the fields {key, dtype, subclass, idInModel, alias,
 * ...}; the memo holds what is attached to the node (e.g. "relation").
 */
public class NodeMsg implements Serializable {

    private static final long serialVersionUID = 1L;

    private final Vector data;
    private Hashtable memo = new Hashtable();

    public NodeMsg(Vector data) {
        this.data = data;
    }

    private String field(int i) {
        return data.size() > i && data.get(i) != null ? data.get(i).toString() : null;
    }

    public String getKey() {
        return field(0);
    }

    public String getDtype() {
        return field(1);
    }

    public String getIdInModel() {
        return field(3);
    }

    public Hashtable getMemo() {
        return memo;
    }

    public void setMemo(Hashtable memo) {
        this.memo = memo;
    }

    public String toString() {
        return field(4) != null ? field(4) : String.valueOf(getDtype());
    }
}
