/*
 * Builds a bar chart that sets a caller-supplied current value beside the yearly maximum zdz of
 * the previous three years. createDataset puts the current value first, then runs one
 * DataClient.RDBCommand query per past year, choosing the hisdb1 or hisdb2 schema by year parity.
 * createChart turns that dataset into a vertical bar chart with no legend. Bars are coloured by
 * column index from a fixed four-colour palette.
 */
package chart.view;

import agency.MidLayerAccessException;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Paint;
import java.util.Calendar;
import java.util.List;
import java.util.Vector;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.category.BarRenderer;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.ui.GradientPaintTransformType;
import org.jfree.ui.RectangleInsets;
import org.jfree.ui.StandardGradientPaintTransformer;

import support.DataClient;

public class KContractView {
	/**
	 * zdz goes in unchanged as the current-year bar; a null id becomes the text null inside the
	 * quoted SQL literal.
	 */
	public static CategoryDataset createDataset(String id, double zdz) {

        // create the dataset...
        final DefaultCategoryDataset dataset = new DefaultCategoryDataset();
        
//      该系统年限
        
        Calendar cal=Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());
        // Year comes from the system clock in the default time zone; it labels the first bar and
        // anchors the history loop.
        int year=cal.get(Calendar.YEAR);

        
        // For a current year Y the loop visits Y-1, Y-2, Y-3, so the columns come out in the order
        // Y, Y-1, Y-2, Y-3.
        int years=3;//比对的年份
        
        // 单引号转义，防止 SQL 注入
        String safeId = id == null ? null : id.replace("'", "''");
        
//      当年最大值
        dataset.addValue(zdz, "Network Traffic", ""+year);
        
//      历史最大值
        for(int i=(year-1);i>=(year-years);i--){
        	// Stays 0 when the result has no row, has an empty first row or holds a blank value,
        	// so that year still gets a zero bar.
        	double maxzdz=0;
        	String nameA="hisdb2";
        	
        	// 偶数年份在 hisdb2，奇数年份在 hisdb1
        	if(i%2==0){
        		nameA="hisdb2";
        	}
    		else{
    			nameA="hisdb1";
    		}
        	// The bounds cover the whole calendar year i, both ends included, and only rows with
        	// peak_flag '1' count.
        	String comID="select max(zdz) " +
        			" from "+nameA+".pdstatic@orahis where id='"+safeId+"'" +
        			"  and ddate >=to_date('"+i+"-01-01', 'yyyy-MM-dd')" +
        			" and ddate <= to_date('"+i+"-12-31', 'yyyy-MM-dd') " +
        			" and peak_flag='1'";
    
        	Vector vector1 = null;
			try {
				 vector1 = DataClient.RDBCommand(comID);
				 if(!(vector1.isEmpty()) && !((List)vector1.get(0)).isEmpty() ){
					 String tempZDZ=((List) vector1.get(0)).get(0).toString();
					 
					 // A blank max string is read as zero so parseDouble does not throw.
					 if(tempZDZ.trim().equals("")){
						 tempZDZ="0";
					 }
					 maxzdz= Double.parseDouble(tempZDZ);
        		}
        				 
				 // Same row key as the current-year bar, so every bar is in one series and the
				 // year string is the column.
				 dataset.addValue(maxzdz,"Network Traffic", ""+i);
				
			} catch (MidLayerAccessException e) {
				// On a middle-layer failure no bar is added for that year, not even a zero, and
				// the loop goes on to the next year.
				System.out.println("MidLayerAccessException.................中间层出错");
		}
        	
        }
        

        return dataset;
        
	}
	
	
    public static JFreeChart createChart(final CategoryDataset dataset) {
        final JFreeChart chart = ChartFactory.createBarChart(
            "",        	//title
            null,   	// domain axis label
            "",			// range axis label
           dataset,    	// series data for the chart
            PlotOrientation.VERTICAL,
            false,    	// include legend
            true,   	// tooltips
            false       // urls
        );

        // set the background color for the chart...
        final GradientPaint gp0 = new GradientPaint(
                0.0f, 0.0f, Color.gray,
                350.0f, 0.0f, Color.gray,
                true
            );
            chart.setBackgroundPaint(gp0);

        // get a reference to the plot for further customisation...
        final CategoryPlot plot = chart.getCategoryPlot();
        plot.setNoDataMessage("NO DATA!");

        // A null plot background leaves the gray chart gradient visible behind the bars.
        plot.setBackgroundPaint(null);
        
        plot.setInsets(new RectangleInsets(1.0, 1.0, 1.0, 1.0));


        plot.setOutlinePaint(Color.white);
        plot.setRangeGridlinePaint(Color.white);
        plot.setRangeGridlineStroke(new BasicStroke(1.0f));


        // The renderer chooses paint by column rather than by series, so each year gets its own
        // colour, and the transformer refits each gradient to its bar.
        final CustomBarRenderer renderer = new CustomBarRenderer(createPaint());
        renderer.setGradientPaintTransformer(new StandardGradientPaintTransformer(
                        GradientPaintTransformType.CENTER_HORIZONTAL));
        plot.setRenderer(renderer);

        

        // set the range axis to display integers only...
        final NumberAxis rangeAxis = (NumberAxis) plot.getRangeAxis();
        // Integer tick units keep the axis labels whole even though the values are doubles.
        rangeAxis.setStandardTickUnits(NumberAxis.createIntegerTickUnits());
        rangeAxis.setAutoRange(true);
        rangeAxis.setTickMarkPaint(Color.black);

        return chart;
        
    }
    
    
  //给每个条形图设置一个颜色
    private static Paint[] createPaint(){
    	
           // Four entries match the four columns, the current year plus three past years; each is
           // a white-to-colour gradient that the transformer stretches over the bar.
           Paint p[] = new Paint[4];
           p[0] = new GradientPaint(0.0f, 0.0f, Color.white, 0.0f, 0.0f, Color.red);
           p[1] = new GradientPaint(0.0f, 0.0f, Color.white, 0.0f, 0.0f, new Color(0, 153, 153));
           p[2] = new GradientPaint(0.0f, 0.0f, Color.white, 0.0f, 0.0f, new Color(254, 254, 0));
           p[3] = new GradientPaint(0.0f, 0.0f, Color.white, 0.0f, 0.0f, new Color(128, 0, 128));
           return p;
    	
}
    
    static class CustomBarRenderer extends BarRenderer {
        private Paint[] colors;

        //      构造函数得到颜色数组
        public CustomBarRenderer(Paint[] colors) {
             this.colors=colors;
        }
        public Paint getItemPaint(int row, int column) {
             // Column index modulo the palette length picks the paint and row is ignored, so
             // column 0 is red and a fifth column would be red again.
             return this.colors[column % this.colors.length];
        }

}
    
}
