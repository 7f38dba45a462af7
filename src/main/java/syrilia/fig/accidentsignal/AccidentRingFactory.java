package syrilia.fig.accidentsignal;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public class AccidentRingFactory {
	private AccidentRingFactory() {

	}

	private static HashMap<String, String> typeBoxMap;
	private static String[] ringArray;

	static {
		Properties pro = new Properties();
		try {
			pro.load(AccidentRingFactory.class
					.getResourceAsStream("AccidentType.properties"));
		} catch (IOException e) {
			e.printStackTrace();
		}
		Set<String> keys = pro.stringPropertyNames();
		Iterator<String> it = keys.iterator();
		typeBoxMap = new HashMap<String, String>();
		while (it.hasNext()) {
			String key = it.next().toString();
			String value = pro.getProperty(key);
			typeBoxMap.put(key, value);
		}
		ringArray = pro.getProperty("RING_LIST").split(",");
	}

	public static List<AccidentSignalRing> getDefaultRingList() {
		List<AccidentSignalRing> entitylist = new ArrayList<AccidentSignalRing>();
		for (int i = 0; i < ringArray.length; i++) {
			AccidentSignalRing entity = getInstance(ringArray[i]);
			// The RING_LIST position is stored here because build regroups the rings by type.
			entity.setPosSequence(i);
			entitylist.add(entity);
		}
		return build(entitylist);
	}

	/**
	 * Groups the rings by type and lays out the angles of each group
	 * 
	 * @param list
	 * @return
	 */
	public static List<AccidentSignalRing> build(List<AccidentSignalRing> list) {
		if (list == null) {
			return new ArrayList<AccidentSignalRing>();
		}
		List<AccidentSignalRing> nlist = new ArrayList<AccidentSignalRing>();
		// Groups keep the order in which their type first appears, and rings keep their input
		// order within a group.
		Map<String, List<AccidentSignalRing>> map = new LinkedHashMap<String, List<AccidentSignalRing>>();
		// Group the rings by their type
		for (AccidentSignalRing box : list) {
			// The key goes back through AccidentRingType.valueOf, so it must match a constant
			// name.
			String key = box.getType().toString();
			List<AccidentSignalRing> boxlist = map.get(key);
			if (boxlist == null) {
				boxlist = new ArrayList<AccidentSignalRing>();
				map.put(key, boxlist);
			}
			boxlist.add(box);
		}
		Iterator<String> it = map.keySet().iterator();
		while (it.hasNext()) {
			String key = it.next();
			List<AccidentSignalRing> subList = map.get(key);
			nlist.addAll(build(subList, AccidentRingType.valueOf(key)));
		}
		return nlist;
	}

	/**
	 * Arranges the angles of one group of rings of the same type
	 * 
	 * @param list
	 * @return
	 */
	private static List build(List<AccidentSignalRing> list,
			AccidentRingType type) {
		// Angle spanned by each ring of the group
		double angle = 360d / list.size();
		// Each ring type has its own starting angle
		double currAngle = type.getStartAngle();
		for (AccidentSignalRing box : list) {
			box.init(currAngle, angle);
			// The next ring starts where this one ends
			currAngle += angle;
		}
		return list;

	}

	/**
	 * 获取指定类型的图形块对象
	 * 
	 * @param type
	 *            图形块类型，必须与AccidentType.properties中的键名相符
	 * @return
	 */
	public static AccidentSignalRing getInstance(String type) {
		AccidentSignalRing obj = null;
		try {
			// The mapped class needs a public no-argument constructor. On any failure the error is
			// printed and null is returned.
			obj = (AccidentSignalRing) Class.forName(typeBoxMap.get(type))
					.newInstance();
			obj.setLabel(type);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return obj;
	}
}
