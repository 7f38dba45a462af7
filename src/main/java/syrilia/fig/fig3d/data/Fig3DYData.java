package syrilia.fig.fig3d.data;

import java.util.Vector;

import javax.swing.table.DefaultTableModel;

/**
 * Table model whose rows also carry identifiers in rowIdentifiers, kept index-aligned with
 * dataVector. The Clone fields hold the last full data, so rows can be reordered, filtered and
 * restored.
 */
public class Fig3DYData extends DefaultTableModel{
	protected Vector rowIdentifiers;
	
	protected Vector rowIdentifiersClone;
	
	protected Vector dataVectorClone;
	
	protected Vector colIdentifiersClone;
	
	public Fig3DYData(){
		super();
		rowIdentifiers = new Vector();
		rowIdentifiersClone = new Vector();
		dataVectorClone = new Vector();	
		colIdentifiersClone = new Vector();		
		super.setDataVector(new Vector(), new Vector());
	}
	
	public Fig3DYData(int rowCount, int columnCount) {		
		super(rowCount, columnCount);		
	}

	public Fig3DYData(Object[][] data, Object[] columnNames) {
		super(data, columnNames);
	}

	public Fig3DYData(Object[] columnNames, int rowCount) {
		super(columnNames, rowCount);
	}

	public Fig3DYData(Vector data, int columnCount) {
		super(data, columnCount);
	}

	public Fig3DYData(Vector data, Vector columnNames) {
		super(data, columnNames);
	}
	
	/**
	 * 重置
	 */
	public void resetData(){
		// The rows come back from dataVectorClone through setDataVector, which also replaces that
		// saved copy with a new shallow copy.
		dataVector.clear();
		setDataVector(dataVectorClone,colIdentifiersClone);
		this.rowIdentifiers = (Vector)rowIdentifiersClone.clone();
		this.columnIdentifiers = colIdentifiersClone;
	}
	
	/**
	 * 获取原始数据
	 */
	public Vector getDataVector1(){
		return dataVectorClone;
	}
	
	/**
	 * 输出测试
	 */
	public void printOut(){
		for(int i=0; i<getColumnCount(); i++){
			System.out.print(getColumnName(i)+"   ");
		}
		System.out.println();
		for(int i=0; i<getRowCount(); i++){
			System.out.println(this.getDataVector().elementAt(i)+"  KEY: "+this.rowIdentifiers.get(i).toString());
		}		
	}
	
	public void setDataVector(Vector dataVector, Vector columnIdentifiers){
		// The copy is taken before the checks, so every call replaces the restore data, even when
		// the checks below return. With empty data or no column identifiers, the superclass model
		// keeps its previous content.
		this.dataVectorClone = (Vector)dataVector.clone();	
		if(dataVector == null || dataVector.isEmpty())return;
		//重置后 resetData时需要
		if(columnIdentifiers == null || columnIdentifiers.isEmpty())
			return;
		this.colIdentifiersClone = (Vector)columnIdentifiers.clone();
		super.setDataVector(dataVector, columnIdentifiers);
	}


	public Vector getColumnData(Object columnName){
		Vector data = new Vector();
		
		return getColumnData(findColumn(columnName.toString()));
	}
	
	public Vector getColumnData(int col_idx){
		Vector data = new Vector();
		for(int rowIdx=0; rowIdx<getRowCount(); rowIdx++){
			Vector item = dataVector.elementAt(rowIdx);
			Object data_OI = item.get(col_idx);
			System.out.println(data_OI);
		}
		
		return data;
	}
	
	
	public Vector getRowIdentifiers() {
		return rowIdentifiers;
	}

	public void setRowIdentifiers(Vector rowIdentifiers) {
		this.rowIdentifiers = rowIdentifiers;
		// The given vector becomes the live list. Its copy keeps the original order that the sort
		// methods select from.
		this.rowIdentifiersClone = (Vector)this.rowIdentifiers.clone();
	}
	

	/**
	 * Linear search over row names that returns -1 when nothing matches. A null name throws.
	 */
	public int findRow(String rowName) {
        int index = 0;		
        while (index < getRowCount()) {
            if (rowName.equals(getRowName(index))) {
                return index;
            }
            index++;
        }
        return -1;
    }


    public String getRowName(int index) {
        Object rowName = null;
        // An index past the identifier list yields an empty name instead of an exception.
        if (index < rowIdentifiers.size()) {
            rowName = rowIdentifiers.elementAt(index);
        }
        return (rowName == null) ? "" : rowName.toString();
    }
    
	/**
	 * Moves one or more rows from the inclusive range <code>start</code> to
	 * <code>end</code> to the <code>to</code> position in the model.
	 * After the move, the row that was at index <code>start</code>
	 * will be at index <code>to</code>.
	 * This method will send a <code>tableChanged</code> notification
	 * message to all the listeners.
	 *
	 * <pre>
	 *  Examples of moves:
	 *
	 *  1. moveRow(1,3,5);
	 *          a | B | C | D | e | f | g | h | i | j | k   -   before
	 *          a | e | f | g | h | B | C | D | i | j | k   -   after
	 *
	 *  2. moveRow(6,7,1);
	 *          a | b | c | d | e | f | g | h | i | j | k   -   before
	 *          a | g | h | b | c | d | e | f | i | j | k   -   after
	 *
	 *  3. moveRow(2,2,0);
	 *          a | b | c | d | e | f | g | h | i | j | k   -   before
	 *          c | b | a | d | e | f | g | h | i | j | k   -   after
	 *
	 *  4. moveRow(0,2,2);
	 *          a | b | c | d | e | f | g | h | i | j | k   -   before
	 *          c | a | b | d | e | f | g | h | i | j | k   -   after
	 *
	 *  5. moveRow(0,1,5);
	 *          a | b | c | d | e | f | g | h | i | j | k   -   before
	 *          b | c | d | e | f | a | g | h | i | j | k   -   after
	 * </pre>
	 *
	 * @param   start       the starting row index to be moved
	 * @param   end         the ending row index to be moved
	 * @param   to          the destination of the rows to be moved
	 * @exception  ArrayIndexOutOfBoundsException	if any of the elements
	 *		would be moved out of the table's range
	 */
	public  void moveRow(int start, int end, int to) {
        // The superclass moves only the data rows. The identifiers must be rotated the same way to
        // stay aligned.
        super.moveRow(start, end, to);
		
        // For moveRow(1,3,5): n is 4, index is 1 and shift is 4+2+1=7, so entries 1 to 7 rotate
        // left by 4. For moveRow(6,7,1): n is -5, index is 1 and shift is 7.
        int n = to - start;

        int shift;
        int index;
        if (n < 0) {
            // Forward (move down)
            index = to;
            shift = (end - to) + 1;
        } else {
            // Backward (move up)
            index = start;
            shift = (to - start) + (end - start) + 1;
        }
        rotate(rowIdentifiers, index, index + shift, n);
    }

    /*
     * Utility methods to support moveRow().
     */
    private static int gcd(int i, int j) {
        return (j == 0) ? i : gcd(j, i % j);
    }

    /**
     * Rotates v[a..b) in place so that new[i] = old[(i + r) % size], with r = size - shift. The
     * gcd(size, r) cycles move each element once, and a negative shift gives r > size, which the
     * modulo absorbs.
     */
    private static void rotate(Vector v, int a, int b, int shift) {
        int size = b - a;
        int r = size - shift;
        int g = gcd(size, r);
        for(int i = 0; i < g; i++) {
            int to = i;
            Object tmp = v.elementAt(a + to);
            for(int from = (to + r) % size; from != i; from = (to + r) % size) {
                v.setElementAt(v.elementAt(a + from), a + to);
                to = from;
            }
            v.setElementAt(tmp, a + to);
        }
    }
			
	public void removeRow(int row) {
	    // Removes the data row and its identifier together. Only the upper bound is checked, and
	    // no tableChanged notification is sent, unlike the superclass method.
	    if (row < getRowCount()) {
	       dataVector.removeElementAt(row);
	       rowIdentifiers.remove(row);
	    }		
	}	

	/**
	 * 根据ids顺序排列行
	 * @param ids
	 */
	public void sortRows(String[] ids){
		// Rebuilds from the saved copies, so repeated calls do not compound. Ids that match
		// nothing are dropped, and a repeated id yields a repeated row.
		this.dataVector.clear();
		this.rowIdentifiers.clear();
		for(int i=0; i<ids.length; i++){
			for(int j=0;j<rowIdentifiersClone.size(); j++){
				// Every saved identifier must be a Fig3DValueE, or the cast throws
				// ClassCastException.
				if(((Fig3DValueE)rowIdentifiersClone.get(j)).equals(ids[i])){
					this.dataVector.add((Vector) dataVectorClone.get(j));
					// After this, the live identifiers are the given Strings, not the saved
					// entries.
					this.rowIdentifiers.add(ids[i]);
				}
			}
		}		
	}


	/**
	 * 根据ids顺序排列行,取出指定的列数据
	 * @param ids
	 */
	public void sortRowAndColumn(String[] rowIds, String[] colIds){
		this.dataVector.clear();
		this.rowIdentifiers.clear();
		
		int colIdx1 = 0;
		// Unless exactly two column ids are given, all columns from 0 to getColumnCount()-1 are
		// kept.
		int colIdx2 = this.getColumnCount()-1;
		
		if(colIds!=null && colIds.length==2 ){
			// The range is inclusive and in table order. For example, col00 and col03 give indexes
			// 0 to 3.
			colIdx1 = findColumn(colIds[0]);
			colIdx2 = findColumn(colIds[1]);
		}
		
		
		
		for(int i=0; i<rowIds.length; i++){
			for(int j=0;j<rowIdentifiersClone.size(); j++){
				if(((Fig3DValueE)rowIdentifiersClone.get(j)).equals(rowIds[i])){
					//取出指定列数据添加到行
					Vector rowData = (Vector)dataVectorClone.get(j);
					dataVector.add(getRowData(rowData,colIdx1,colIdx2));
					
					this.rowIdentifiers.add(rowIds[i]);
				}
			}
		}		
	}

/**
 *  取出指定列数据的行
 * @param rowData
 * @param colIdx1
 * @param colIdx2
 * @return
 */
	private Vector getRowData(Vector rowData, int colIdx1, int colIdx2) {
		Vector vs = new Vector();
		// A null or empty row is returned as is. When the indexes exceed the row length or are
		// reversed, an unfiltered copy is returned.
		if(rowData==null || rowData.isEmpty())return rowData;
		Vector rowData_clone = (Vector)rowData.clone();
		if(colIdx1>rowData_clone.size() || colIdx2>rowData_clone.size() || colIdx1>colIdx2)return rowData_clone;
		for(int i=colIdx1; i<=colIdx2; i++){
			vs.add(rowData_clone.get(i));
		}
		return vs;
	}



	public int getRowIdFromIdentiferClone(String id){
		int idx = 0;
		
		
		return idx;
	}
		
	
	/**
	 * Prints the table after each sort and after the reset, to check that rows and identifiers
	 * stay aligned.
	 */
	public static void main(String[] args){
		Object[][] objs = {{"00","01","02","03"}, 
				{"10","11","12","13"},
				{"20","21","22","23"},
				{"30","31","32","33"}};
		Object[] header = {"col00","col01","col02","col03"};
		Object[] key = {"row00","row10","row20","row30"};

		Fig3DYData data = new Fig3DYData(objs, header);
		data.setRowIdentifiers(convertToVector(key));
		data.printOut();
		
		String[] ids = {"row30","row10","row20","row30"}; 
		String[] colIds = {"col00","col03"}; 
		
		data.sortRows(ids);
		data.printOut();
		
		data.sortRowAndColumn(ids,colIds);
		data.printOut();		
		
		String[] colIds2 = new String[]{"col00","col02"}; 
		String[] colIds1 = new String[]{"row30","row10","row20"}; 
		data.sortRowAndColumn(colIds1,colIds);
		data.printOut();
		
		data.resetData();
		data.printOut();		
		
	}
}
