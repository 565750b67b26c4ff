/*
 * Builds a popup list of smiley images and reports the position of the chosen one. The constructor
 * reads a count and a data offset from the pack header. Then, for each index, it reopens the
 * resource, skips those four header bytes plus the offset, and has ImagePack.read decode image i
 * into an unlabeled item. A failed read prints the error and keeps the items added so far.
 */
package app.ui;

import java.io.DataInputStream;

import platform.ResourceLoader;

/**
 * Lists the smiley images of the first pack; choosing one inserts its code into the target chat.
 */
public final class SmileyPicker extends PopupList implements SelectionListener {
    private SmileyListener target;

    public SmileyPicker(Container display) {
        try {
            DataInputStream header = new DataInputStream(ResourceLoader.open(getClass(), "/res/img/smileys0.pak", -81, 0));
            int count = header.readUnsignedShort();
            int dataOffset = header.readUnsignedShort();
            header.close();
            for (int i = 0; i < count; i++) {
                DataInputStream in = new DataInputStream(ResourceLoader.open(getClass(), "/res/img/smileys0.pak", -81, 0));
                in.skipBytes(4 + dataOffset);
                ColoredLabel item = new ColoredLabel("");
                item.icon = ImagePack.read(in, i, false);
                in.close();
                addItem(item);
            }
        } catch (Exception err) {
            err.printStackTrace();
        }
        setSelectionListener(this);
    }

    public void setTarget(ChatScreen target) {
        this.target = target;
    }

    public void onItemChosen(int count) {
        hide();
        // Items were added in index order, so item i is smiley i; setTarget must have run before
        // any choice.
        target.insertSmileyCode(children.indexOf(getSelected()));
    }
}
