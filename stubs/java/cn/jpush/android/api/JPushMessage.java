package cn.jpush.android.api;

/**
 * Stand-in for JPush's JPushMessage: the answer to an alias call, its sequence and alias.
 */
public class JPushMessage {

    private final int sequence;
    private final String alias;

    public JPushMessage(int sequence, String alias) {
        this.sequence = sequence;
        this.alias = alias;
    }

    public int getSequence() {
        return sequence;
    }

    public String getAlias() {
        return alias;
    }
}
