/*
 * Callback contract that hands the position of a picked item to its implementer.
 */
package app.listener;

public interface ItemSelectListener {

    void onItemSelected(int i);
}
