package okhttp3.httpdns;

/**
 * A single-method callback whose implementers return the SSO id when asked.
 */
public interface DnUnitSetInfoCallback {

    /**
     * @return SSO id
     */
    String getSsoId();
}
