/*
 * Holds an item's moved and changed flags and its pre- and post-layout positions.
 */
package app.list;

public final class ItemChangeFlags {

     public boolean hasMoved;
     public boolean hasChanged;
     public int postLayoutPos;
     public int preLayoutPos;


}
