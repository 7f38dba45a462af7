package kd.mmi.curvechart.graphics.figure.compositechart;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Properties;

import support.FileStore;
import support.SystemConfig;

/**
 * Stand-in for the suite's curve-chart engine: a saved curve chart, a curve file of the file server
 * (data/graph/curve/SUBSET/NAME.SUBSET.curve.obj) holding this object serialised: its size, which the
 * picture editor takes, and its signals "IDn=key", titled "DESCRn=text", which the browser's
 * CurveViewPanel draws. Its main writes one, as the engine's curve editor does:
 * NAME.SUBSET.curve.obj W H ID1=key DESCR1=text ...
 */
public class FigCompositeChart implements Serializable {

	private static final long serialVersionUID = 1L;

	private int w;

	private int h;

	private final Properties signals;

	public FigCompositeChart(int w, int h, Properties signals) {
		this.w = w;
		this.h = h;
		this.signals = signals;
	}

	public int getW() {
		return w;
	}

	public int getH() {
		return h;
	}

	public Properties getSignals() {
		return signals;
	}

	public static void main(String[] args) throws IOException {
		Properties signals = new Properties();
		for (int i = 3; i < args.length; i++) {
			signals.setProperty(args[i].substring(0, args[i].indexOf('=')), args[i].substring(args[i].indexOf('=') + 1));
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			out.writeObject(new FigCompositeChart(Integer.parseInt(args[1]), Integer.parseInt(args[2]), signals));
		}
		String file = SystemConfig.getCurveDir() + "/" + args[0].split("\\.")[1] + "/" + args[0];
		FileStore.write(file, bytes.toByteArray());
		System.out.println("曲线文件 " + FileStore.file(file));
	}
}
