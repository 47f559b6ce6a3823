package weps.manage;

import COM.neurondata.ui.controls.NdCombo;

import java.awt.Dialog;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Hashtable;
import java.util.Vector;

import weps.AccessIndexedData;

/**
 * Title:        weps
 * Description:  contains a TableView, and provides filtered access to
 * the TableView (i.e. converts relative column number
 * to absolute column number)
 */
public class TableViewFilter implements AccessIndexedData, PropertyChangeListener {

    private AccessManageData amd;

    private Vector columns;
    private Vector columnWidth;
    private PropertyChangeSupport changes = new PropertyChangeSupport(this);

    private Vector columnType;
    private Vector editable;

    private Hashtable folderHandlers;  // maps (int) relcolumn to a folder handler
    private Hashtable dropdownHandlers;  // maps (int) relcolumn to a drop down (Combo Box)

    public String getColumnName(int relCol) {
        return (String) columns.elementAt(relCol);
    }

    public void setColumns(Vector columnNames, Vector columnWidth, 
                           Vector columnType, Vector editable,
                           Hashtable folderHandlers, Hashtable dropdownHandlers) 
    {

       // The caller's vectors are kept, not copied, so later changes on either side are shared.
       // All four are indexed by relative column and need the same size.
       columns                      = columnNames;
       this.columnWidth     = columnWidth;
       this.columnType      = columnType;
       this.editable        = editable;

       this.folderHandlers  = folderHandlers; // part of the UI
       this.dropdownHandlers  = dropdownHandlers; // part of the UI

       // A null old value makes PropertyChangeSupport always fire, so listeners hear every call,
       // even with the same list.
       changes.firePropertyChange("columns",null, columns);
    }

    // column is editable?
    public boolean getEditable(int relColumn){

        // A null element throws on unboxing, and a non-Boolean element fails the cast.
        return (Boolean)editable.elementAt(relColumn);
    }


    public int getRelColumnWidth(int relColumn) {
        return ((Integer) columnWidth.elementAt(relColumn)).intValue();
    }

    public int getColumnType(int relColumn) {
        return ((Integer) columnType.elementAt(relColumn)).intValue();
    }

    public int getHeaderLines() {
        return amd.getHeaderLines();
    }

    // given an absolute column number return a relative column number
    // each of the relative columns may contain multiple absolute columns
    // TODO make this more efficient by caching the values of absolute columns in a hash table
    public int getRelColumn(int absColumn){
        // Column i starts at getAbsoluteColumn(i), so the first start past absColumn means the
        // column before it holds that cell. Example: cell counts 1, 2, 1 give starts 0, 1, 3, and
        // absColumn 2 maps to 1. Cells past the last start map to the last column; a negative
        // absColumn or an empty column list gives -1.
        for (int i=0; i < columns.size(); i++){
            if (getAbsoluteColumn(i) > absColumn) 
                return (i - 1);
        }
        return (columns.size()-1);
    }

    // given a relative column number return an absolute column number
    // TODO make this more efficient by caching the values of absolute columns in a hash table
    public int getAbsoluteColumn(int relColumn) {
        // Adds TableView.getColumnNum of each earlier column's type, so each call is linear and
        // getRelColumn is quadratic. relColumn 0 is always 0.
        int absColumn = 0;

        for (int i=0; i < relColumn; i++){
            absColumn = absColumn + TableView.getColumnNum((Integer)columnType.elementAt(i));
        }

        return absColumn;
    }

    // gets the dialog that is to be associated with a folder-icon (in plaintext editor mode)
    public Dialog getFolderHandler(int relCol){
        // Keys are Integer; a column with no handler gives null.
        return (Dialog)
               this.folderHandlers.get(new Integer(relCol));
    }

    // gets the drop down is to be associated with a row
    public NdCombo getDropdownHandler(int relCol){
        return (NdCombo)
            this.dropdownHandlers.get(new Integer(relCol));
    }

    // get the actual width of a cell on the basis of the absolute column number
    public int getColumnWidth(int absColumn) {
        int relColumn = getRelColumn(absColumn);
        int inputWidth = ((Integer) columnWidth.elementAt(relColumn)).intValue();
        // LABEL, DATECOMBO and COMBO, and the second cell of FOLDERCOMBO, use the input width;
        // all other cells get the fixed icon width
        int offsetInColumn = absColumn - getAbsoluteColumn(relColumn);
        int type = ((Integer) columnType.elementAt(relColumn)).intValue();

        if (type == TableView.LABEL || type == TableView.DATECOMBO ||
            (type == TableView.FOLDERCOMBO && offsetInColumn == 1) ||
            type == TableView.COMBO) {
            return inputWidth;
        } else return 20;
    }

    public void setColumnWidth(int relColumn, int width){
        // Writes into the shared width vector and fires no property change.
        columnWidth.setElementAt(new Integer(width),relColumn);
    }

    /**
     * Every delegating method needs this call first, since amd is null until then.
     */
    public void hookup(AccessManageData amd) {
        this.amd=amd;
        // make it so that PropertyChanges (such as Sort Rows) on the TableView cause PropertyChanges on TableViewFilter
        amd.addPropertyChangeListener(this);
    }

    // AccessIndexedData methods

    // given a relative column number - get the data from the underlying manage data
    public Object getIndexedData(int row, int column) {
        String columnName = (String) columns.elementAt(column);
        return amd.getParmValue(row, columnName);
    }

    // given a relative column number - sets the data into the underlying manage data
    public void setIndexedData(int row, int column, Object data) {
        String columnName = (String) columns.elementAt(column);
        amd.setParmValue(row, columnName, data);
    }

    // get number of rows
    public int getRowNum() {
        return amd.getRowNum();
    }

    // get number of columns (in the relative, unexpanded notion)
    public int getColumnNum() {
        return columns.size();
    }

    // use the relative column number
    public String getHeaderValue(int relColumn){
        String columnName = (String) columns.elementAt(relColumn);
        return (String) amd.getHeaderValue(columnName);
    }

    public Vector getSelectedRows() {
        return amd.getSelectedRows();
    }

    public void setSelectedRows(Vector selectedRows) {
        amd.setSelectedRows(selectedRows);
    }

    public void setCurrentRow(int currentRow) {
        amd.setCurrentRow(currentRow);
    }

    /**
     * Throws ClassCastException unless the hooked-up data is a WepsManageData.
     */
    public void setCurrentRowFromTable(int currentRow) {
        ((WepsManageData)amd).setCurrentRowFromTable(currentRow);
    }

    public void copyRows(){
        amd.copyRows();
    }

    public void cutRows(){
        amd.cutRows();
    }

    public void pasteRows(boolean before) {
        amd.pasteRows(before);
    }

    public void insertRow(boolean before){
        amd.insertRow(before);
    }

    public void deleteSelectedRows() {
        amd.deleteSelectedRows();
    }

    public void sortData() {
        amd.sortData();
    }

    public void incrementOneYear() {
        amd.incrementOneYear();
    }

    public void decrementOneYear() {
        amd.decrementOneYear();
    }


    /* If a value has been inserted from the File file manager - insert the file */
    public void insertFile(String fileName, boolean before){
        amd.insertFile(fileName, before);
    }

    // pass a property change from the table view hooked into thru the TableViewFilter
    public void propertyChange(PropertyChangeEvent evt){
        // Fires again with this filter as source. PropertyChangeSupport drops events whose old and
        // new values are equal and non-null.
        changes.firePropertyChange(evt.getPropertyName(), evt.getOldValue(), evt.getNewValue());
    }

    // since we are acting as a proxy - we are middleman for changes
    // ie. passing TableView's changes to the UI
    // hook up the UI to listen to changes to the TableView

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changes.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changes.removePropertyChangeListener(l);
    }
}
