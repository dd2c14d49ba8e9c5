package app.browser;

import org.json.JSONException;
import org.json.JSONObject;

import integration.FindInPageIntegration;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import mozilla.components.concept.engine.manifest.WebAppManifest;

/**
 * One-argument steps chosen by kind. Kind 2 opens the find-in-page bar on the integration it is
 * given; kind 14 reads a manifest fingerprint ({"type", "value"}) from a JSON object; kind 15 takes
 * a JSON array element as a JSON object (null for anything else); any other kind keeps the
 * non-null elements.
 */
public final class SyncCallback implements Function1 {
    public final int kind;

    public SyncCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        switch (this.kind) {
            case 2:
                ((FindInPageIntegration) value).launch();
                return Unit.INSTANCE;
            case 14: {
                JSONObject json = (JSONObject) value;
                try {
                    return new WebAppManifest.ExternalApplicationResource.Fingerprint(json.getString("type"), json.getString("value"));
                } catch (JSONException e) {
                    throw new IllegalArgumentException("fingerprint without type or value: " + json, e);
                }
            }
            case 15:
                return value instanceof JSONObject ? value : null;
            default:
                return value != null;
        }
    }
}
