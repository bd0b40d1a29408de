/*
 * Models one paid ad feature as a type plus an optional string value; instances come from forType
 * and the value is set afterwards. Equality and hashing rest on the type alone, so a set holds at
 * most one feature per type whatever the values. The nested Type enum links each kind to a display
 * string resource and resolves names back to constants.
 */
package nl.brisabex.android.datamodel;

import java.io.Serializable;

import nl.brisabex.android.R;

/**
 * Represents a feature of an ad, identified by its type.
 */
public class AdFeature implements Serializable {

    private String value;

    private Type type;

    /**
     * Leaves type null, and equals and hashCode both dereference type, so neither works on such an
     * instance.
     */
    private AdFeature() {
    }

    private AdFeature(final Type type) {
        this.type = type;
    }

    /**
     * Create Adfeature with given type
     */
    public static AdFeature forType(final Type type) {
        return new AdFeature(type);
    }

    public Type getType() {
        return this.type;
    }

    public String getValue() {
        return this.value;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj) {
        boolean retValue = true;
        if (this == obj) {
            retValue = true;
        } else if (obj == null || getClass() != obj.getClass()) {
            retValue = false;
        } else {
            AdFeature other = (AdFeature) obj;
            // value is not compared, so BUMP_UP with "3" equals BUMP_UP with "7".
            if (!type.equals(other.type)) {
                retValue = false;
            }
        }
        return retValue;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        return type.hashCode();
    }

    public void setValue(final String value) {
        this.value = value;
    }

    /**
     * Possible feature types.
     */
    public enum Type {
        TOP_AD(R.string.topAd),
        DAG_TOPPER(R.string.dagTopper),
        BUMP_UP(R.string.bumpUp),
        BLIKVANGER(R.string.blikvanger);

        private int prettyProductStringResource;
        /**
         * A null alias, not an enum constant, so values() never yields it and forString returns
         * plain null on a miss.
         */
        public static final Type TYPE_NOT_FOUND = null;

        Type(int prettyProductStringResource) {
            this.prettyProductStringResource = prettyProductStringResource;
        }

        /**
         * @param type the type to find
         * @return the AdFeature.Type with this String, if it could be found,
         * AdFeature.Type.TYPE_NOT_FOUND otherwise
         */
        public static Type forString(final String type) {
            Type retValue = TYPE_NOT_FOUND;
            for (Type tmpAdfeature : Type.values()) {
                // Exact, case-sensitive match on the constant name: "TOP_AD" finds TOP_AD, while
                // "top_ad" or null yields TYPE_NOT_FOUND.
                if (tmpAdfeature.name().equals(type)) {
                    retValue = tmpAdfeature;
                    break;
                }
            }
            return retValue;
        }

        public int getPrettyProductStringResource() {
            return prettyProductStringResource;
        }

    }
}
