/*
 * Mirrors the platform Person as a mutable value object and converts it in both directions.
 * PersonHelper.toPerson copies every field into a Person.Builder. PersonHelper.from reads a
 * platform Person back and rebuilds its icon as an IconCompat chosen by the icon's type code.
 * equals and hashCode use the key as the identity when one is set, and otherwise fall back to
 * name, uri and the two flags, leaving the icon out.
 */
package app.compat;

import android.app.Person;
import android.graphics.PorterDuff;
import android.graphics.drawable.Icon;
import android.net.Uri;

import androidx.core.graphics.drawable.IconCompat;

import java.util.Objects;

public final class Person2 {
    public CharSequence name;
    public IconCompat icon;
    public String uri;
    public String key;
    public boolean bot;
    public boolean important;

    public static final class PersonHelper {

        public static Person toPerson(Person2 person) {
            Person.Builder builder = new Person.Builder().setName(person.name);
            IconCompat iconCompat = person.icon;
            Icon icon = null;
            // A null icon leaves the builder's icon null; otherwise the IconCompat goes through
            // IconCompat.a_2.c with a null second argument.
            if (iconCompat != null) {
                iconCompat.getClass();
                icon = IconCompat.a_2.c(iconCompat, null);
            }
            return builder.setIcon(icon)
                    .setUri(person.uri)
                    .setKey(person.key)
                    .setBot(person.bot)
                    .setImportant(person.important)
                    .build();
        }

        public static Person2 from(Person person) {
            IconCompat iconCompat;
            CharSequence name = person.getName();
            if (person.getIcon() != null) {
                Icon platformIcon = person.getIcon();
                PorterDuff.Mode mode = IconCompat.k;
                // Calling getClass here and on the URI values below only forces a
                // NullPointerException when the value is null.
                platformIcon.getClass();
                // Copy the platform icon according to its type
                int type = IconCompat.c_2.c(platformIcon);
                // Type code 2 is rebuilt through IconCompat.a from two values read off the
                // platform icon. Codes 4 and 6 keep the URI as a string in an IconCompat of the
                // same type. Any other code wraps the platform Icon itself in an IconCompat of
                // type -1.
                if (type == 2) {
                    iconCompat = IconCompat.a(null, IconCompat.c_2.b(platformIcon), IconCompat.c_2.a(platformIcon));
                } else if (type == 4) {
                    Uri iconUri = IconCompat.a_2.a(platformIcon);
                    iconUri.getClass();
                    String iconUriString = iconUri.toString();
                    iconUriString.getClass();
                    iconCompat = new IconCompat(4);
                    iconCompat.b = iconUriString;
                } else if (type != 6) {
                    iconCompat = new IconCompat(-1);
                    iconCompat.b = platformIcon;
                } else {
                    Uri adaptiveUri = IconCompat.a_2.a(platformIcon);
                    adaptiveUri.getClass();
                    String adaptiveUriString = adaptiveUri.toString();
                    adaptiveUriString.getClass();
                    iconCompat = new IconCompat(6);
                    iconCompat.b = adaptiveUriString;
                }
            } else {
                iconCompat = null;
            }
            String personUri = person.getUri();
            String key = person.getKey();
            boolean isBot = person.isBot();
            boolean isImportant = person.isImportant();
            Person2 person2 = new Person2();
            person2.name = name;
            person2.icon = iconCompat;
            person2.uri = personUri;
            person2.key = key;
            person2.bot = isBot;
            person2.important = isImportant;
            return person2;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        boolean equal = false;
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof Person2)) {
            return false;
        }
        Person2 person2 = (Person2) obj;
        String thisKey = this.key;
        String otherKey = person2.key;
        // Without keys, two persons match on name text, uri, bot and important: two keyless
        // persons named "Ann" with the same uri and flags are equal whatever their icons.
        if (thisKey == null && otherKey == null) {
            equal = Objects.equals(Objects.toString(this.name), Objects.toString(person2.name))
                    && Objects.equals(this.uri, person2.uri)
                    && Objects.equals(Boolean.valueOf(this.bot), Boolean.valueOf(person2.bot))
                    && Objects.equals(Boolean.valueOf(this.important), Boolean.valueOf(person2.important));
        } else if (Objects.equals(thisKey, otherKey)) {
            // With a key on either side, only the keys decide: keys "k" and "k" are equal even
            // with different names, while a key against null is not.
            equal = true;
        }
        return equal;
    }

    @Override
    public final int hashCode() {
        String thisKey = this.key;
        // Hashes follow the same split as equals: the key's hash when a key is set, otherwise a
        // hash of name, uri and both flags.
        return thisKey != null ? thisKey.hashCode() : Objects.hash(this.name, this.uri, Boolean.valueOf(this.bot), Boolean.valueOf(this.important));
    }

}
