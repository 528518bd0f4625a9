/*
 * Value pairing a user agent with the list of dates it was used on. Equality and hashing cover
 * both fields.
 */
package app.heartbeat;

import java.util.List;
import java.util.Objects;

public final class HeartBeatResult extends HeartBeatResultBase {

    public final String userAgent;

    public final List<String> usedDates;

    public HeartBeatResult(String userAgent, List<String> usedDates) {
        // A null argument fails at construction with a NullPointerException that names the field.
        Objects.requireNonNull(userAgent, "Null userAgent");
        this.userAgent = userAgent;
        Objects.requireNonNull(usedDates, "Null usedDates");
        this.usedDates = usedDates;
    }

    @Override // app.heartbeat.HeartBeatResultBase
    public List<String> getUsedDates() {
        return this.usedDates;
    }

    @Override // app.heartbeat.HeartBeatResultBase
    public String getUserAgent() {
        return this.userAgent;
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Accepts any HeartBeatResultBase and compares through its getters. Another subclass with
        // the same agent and dates is therefore equal.
        if (!(obj instanceof HeartBeatResultBase)) {
            return false;
        }
        HeartBeatResultBase other = (HeartBeatResultBase) obj;
        return this.userAgent.equals(other.getUserAgent()) && this.usedDates.equals(other.getUsedDates());
    }

    public int hashCode() {
        // Computes h = ((agentHash ^ 1000003) * 1000003) ^ datesHash, and int overflow wraps. Both
        // fields feed in, so equal objects hash equally.
        return ((this.userAgent.hashCode() ^ 1000003) * 1000003) ^ this.usedDates.hashCode();
    }

    public String toString() {
        StringBuilder builder = new StringBuilder("HeartBeatResult{userAgent=");
        builder.append(this.userAgent);
        builder.append(", usedDates=");
        builder.append(this.usedDates);
        builder.append("}");
        return builder.toString();
    }
}
