package app.ui;

public interface SelectionListener {
    void onParticipantsChanged(int count);
}
