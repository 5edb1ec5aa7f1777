/*
 * Immutable value holding four connectivity flags: connected, validated, metered and not-roaming.
 * Equality, hashing and the string form all read every flag, so two states are equal only when all
 * four flags match.
 */
package app.constraints;

public final class NetworkState {
    private final boolean isConnected;
    private final boolean isMetered;
    private final boolean isNotRoaming;
    private final boolean isValidated;

    /**
     * The arguments come in the order connected, validated, metered, not-roaming. This differs
     * from the field declaration order, so callers must pass validated second and metered third.
     */
    public NetworkState(boolean isConnected, boolean isValidated, boolean isMetered, boolean isNotRoaming) {
        this.isConnected = isConnected;
        this.isValidated = isValidated;
        this.isMetered = isMetered;
        this.isNotRoaming = isNotRoaming;
    }

    public final boolean getConnected() {
        return this.isConnected;
    }

    public final boolean getMetered() {
        return this.isMetered;
    }

    public final boolean getNotRoaming() {
        return this.isNotRoaming;
    }

    public final boolean getValidated() {
        return this.isValidated;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof NetworkState)) return false;
        NetworkState other = (NetworkState) o;
        if (this.isConnected != other.isConnected) return false;
        if (this.isValidated != other.isValidated) return false;
        if (this.isMetered != other.isMetered) return false;
        return this.isNotRoaming == other.isNotRoaming;
    }

    @Override
    public int hashCode() {
        // The flags are folded with the usual 31 multiplier in the same order equals checks them,
        // so equal states always produce equal hashes.
        int result = Boolean.hashCode(this.isConnected);
        result = (31 * result) + Boolean.hashCode(this.isValidated);
        result = (31 * result) + Boolean.hashCode(this.isMetered);
        result = (31 * result) + Boolean.hashCode(this.isNotRoaming);
        return result;
    }

    @Override
    public String toString() {
        return "NetworkState(isConnected=" + isConnected + ", isValidated=" + isValidated + ", isMetered=" + isMetered + ", isNotRoaming=" + isNotRoaming + ")";
    }
}
