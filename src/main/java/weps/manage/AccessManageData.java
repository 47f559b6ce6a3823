/*
 * Declares what a row-based data model offers a manager view: header values and per-row attribute
 * reads and writes, row numbering and selection, row insert, delete, copy, cut and paste, sorting,
 * shifting by one year, loading rows from a file, and registration of property-change listeners.
 */
package weps.manage;

public interface AccessManageData {
    public abstract int getHeaderLines();

    public abstract void setRotationYear(String value);

    public abstract int getIndex(int whichRow);

    public abstract int getKey(int whichRow);

    public abstract Object getHeaderValue(String whichAttribute);

    /**
     * Cells are addressed by row number and attribute name, while header values are addressed by
     * attribute name alone.
     */
    public abstract Object getParmValue(int whichRow, String whichAttribute);

    public abstract boolean setParmValue(int whichRow, String whichAttribute, Object value);

    public abstract int getRowNum();

    public abstract void deleteSelectedRows();

    public abstract void insertRow(boolean before);

    public abstract void selectionsChanged(java.util.Vector value);

    public abstract void setCurrentRow(int value);

    public abstract void setCurrentRow(Integer value);

    public abstract void copyRows();

    public abstract void cutRows();

    public abstract void pasteRows(boolean after);

    public abstract void sortData();

    public abstract void incrementOneYear();

    public abstract void decrementOneYear();

    public abstract void insertFile(String filename, boolean append);

    public abstract void setSelectedRows(java.util.Vector value);

    public abstract java.util.Vector getSelectedRows();

    public abstract void addPropertyChangeListener(java.beans.PropertyChangeListener listener);

    public abstract void removePropertyChangeListener(java.beans.PropertyChangeListener listener);

}
