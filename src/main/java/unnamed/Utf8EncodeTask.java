/*
 * Encodes text as UTF-8 into data, setting type 1 and length as a byte.
 */
package unnamed;

public final class Utf8EncodeTask extends BaseTask {

    public final String text;

    public Utf8EncodeTask(String text) {
        this.text = text;
    }

    @Override
    public void execute() throws Exception {
        this.type = 1;
        this.data = this.text.getBytes("UTF-8");
        this.length = (byte) this.data.length;
    }
}
