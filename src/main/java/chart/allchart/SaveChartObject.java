/*
 * Serializes the drawing panel, through GPrimConverter, into a file in a tempFile folder under the
 * working directory, but only when exactly one chart figure is selected.
 */
package chart.allchart;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

import syrilia.fig.Fig;
import syrilia.fig.FigChart;
import syrilia.filemanager.converter.GPrimConverter;
import syrilia.primitive.interaction.DrawPanel;

import support.SystemConfig;

/**
 * 保存图对象
 */
public class SaveChartObject {

    private DrawPanel drawPanel = null;

    /**
     * Replaced by a new converter on each prepareTransferFile call.
     */
    private static GPrimConverter gPrimConverter = null;

    public SaveChartObject(DrawPanel drawPanel) {
        super();
        this.drawPanel = drawPanel;
    }

    /**
     * Nothing happens unless exactly one figure is selected and it is a FigChart; any error is
     * printed, not thrown.
     */
    public void save() {
        ArrayList tmp = drawPanel.getManager().getSelectedFigs();
        if (tmp.size() == 1) {
            Fig fig = (Fig) tmp.get(0);
            if (fig instanceof FigChart) {
                try {
                    prepareTransferFile(drawPanel, "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private static File prepareTransferFile(DrawPanel drawPanel, String dataPlantype)
            throws FileNotFoundException, IOException {
        // Create the temp directory if needed
        File dir = new File(SystemConfig.getSystemWorkingDir() + "tempFile");
        // The tempFile directory is created under SystemConfig's working directory if it does not
        // exist.
        if (!dir.exists()) {
            dir.mkdir();
        }

        File tmp = new File(dir, dataPlantype);
        if (!tmp.exists()) {
            tmp.createNewFile();
        }
        FileOutputStream os = new FileOutputStream(tmp);
        gPrimConverter = new GPrimConverter();
        ObjectOutputStream oos = new ObjectOutputStream(new BufferedOutputStream(os));

        // The converter's result is written as one Java object; closing oos flushes the buffer
        // before os is closed.
        oos.writeObject(gPrimConverter.save(drawPanel, dataPlantype));

        oos.close();
        os.close();

        return tmp;
    }

}
