package support.custominfo;

import java.util.Hashtable;

/** Stand-in for the platform's set of custom infos of one kind, by key. */
public class InfoSet extends Hashtable<String, Object> {
}
