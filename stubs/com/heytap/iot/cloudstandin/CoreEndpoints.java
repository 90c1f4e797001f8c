// Part of the stand-in for the HeyTap smart-home cloud (see CloudStandIn): the core layer's calls.
// "/generate_204" is the connectivity check CheckWifiPortalTransaction makes (UrlConfig.portalCheckUrl): 204 No
// Content while the network is open, a portal's login page (200) once setCaptivePortal(true). The login-bean
// "/configuration/certificate" answers the cloud's public-key certificate (PEM, field "certificate") that
// CommonVerifyUtil checks and then encrypts H5 data with (ECIES): an EC key pair this server makes at start and a
// certificate over it, signed with its own key. The app checks it against its trust anchor
// (assets ca_app_heytap_crt_for_*.pem, the maker's, not in the source), so it never verifies here.
package com.heytap.iot.cloudstandin;

import com.google.gson.JsonObject;

import org.spongycastle.asn1.x500.X500Name;
import org.spongycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.spongycastle.operator.jcajce.JcaContentSignerBuilder;

import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;
import java.util.Date;

import okhttp3.mockwebserver.MockResponse;

public final class CoreEndpoints {
    public static final String PORTAL_CHECK_PATH = "/generate_204";
    private static final long DAY_MS = 24L * 3600 * 1000;

    private volatile boolean mCaptivePortal;
    private String mCertificate;

    CoreEndpoints(CloudStandIn cloud) {
        cloud.register("/configuration/certificate", new CloudStandIn.Handler() {
            @Override
            public JsonObject handle(CloudStandIn.Call call) {
                JsonObject out = CloudStandIn.result(CloudStandIn.CODE_SUCCESS, "success");
                out.addProperty("certificate", certificate());
                return out;
            }
        });
    }

    /** While true the connectivity check answers a portal's login page instead of 204. */
    public void setCaptivePortal(boolean captive) {
        mCaptivePortal = captive;
    }

    /** Answers the connectivity check; null for other paths. */
    MockResponse answer(String path) {
        if (!PORTAL_CHECK_PATH.equals(path)) {
            return null;
        }
        if (mCaptivePortal) {
            return new MockResponse().setResponseCode(200).setHeader("Content-Type", "text/html")
                    .setBody("<html><body><form action=\"/portal/login\">Sign in to this network</form></body></html>");
        }
        return new MockResponse().setResponseCode(204);
    }

    /** The certificate "/configuration/certificate" answers (PEM). */
    public synchronized String certificate() {
        if (mCertificate == null) {
            try {
                KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
                generator.initialize(256);
                KeyPair keyPair = generator.generateKeyPair();
                X500Name name = new X500Name("CN=cloud stand-in");
                long now = System.currentTimeMillis();
                byte[] der = new JcaX509v3CertificateBuilder(name, BigInteger.valueOf(now), new Date(now - DAY_MS),
                        new Date(now + 365 * DAY_MS), name, keyPair.getPublic())
                        .build(new JcaContentSignerBuilder("SHA256withECDSA").build(keyPair.getPrivate())).getEncoded();
                mCertificate = "-----BEGIN CERTIFICATE-----\n" + Base64.getMimeEncoder(64, new byte[]{'\n'}).encodeToString(der)
                        + "\n-----END CERTIFICATE-----\n";
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return mCertificate;
    }
}
