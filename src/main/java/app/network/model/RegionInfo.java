/*
 * A region record with an id, a name, a set of country strings and a description, which toJson
 * writes out as a JSONObject under those four keys.
 */
package app.network.model;

import java.util.HashSet;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RegionInfo {
    public String id;
    public String name;
    public HashSet countries;
    public String description;

    public final JSONObject toJson() throws JSONException {
        JSONObject jSONObject = new JSONObject();
        jSONObject.put("id", this.id);
        jSONObject.put("name", this.name);
        JSONArray jSONArray = new JSONArray();
        // The array follows HashSet iteration order, which is not insertion order. A null
        // countries set throws NullPointerException here.
        Iterator<String> it = ((HashSet<String>) this.countries).iterator();
        while (it.hasNext()) {
            jSONArray.put(it.next());
        }
        jSONObject.put("countries", jSONArray);
        jSONObject.put("description", this.description);
        return jSONObject;
    }
}
