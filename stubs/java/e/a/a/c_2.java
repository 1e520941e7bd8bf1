// Stand-in for a bundled event bus (not served by any registry): records posted event names.
package e.a.a;

import java.util.ArrayList;
import java.util.List;

public class c_2 {
    private static final c_2 INSTANCE = new c_2();
    /** Names posted through f, oldest first. */
    public final List<String> posted = new ArrayList<>();

    public static c_2 b() { return INSTANCE; }

    public void f(String name) { posted.add(name); }
}
