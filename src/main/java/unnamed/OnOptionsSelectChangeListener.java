package unnamed;

/** Told the options each time a wheel of the picker turns. */
public interface OnOptionsSelectChangeListener {
    void onOptionsSelectChanged(int option1, int option2, int option3);
}
