/*
 * Checks the resource table classes e, g and h under Robolectric. ids reads every static int field
 * of a table by reflection, and each test walks those name-to-ID maps. The tests check that each
 * ID resolves back to its own name and loads, that values keep their table prefix and rise, and
 * that IDs just inside a gap have no entry.
 */
package b.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Resolves every constant of the three tables against target/resources.ap_, the packaged table. */
@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final Resources resources = context.getResources();

    /** The constants of a table by name, in field order. */
    private static Map<String, Integer> ids(Class<?> table) throws IllegalAccessException {
        Map<String, Integer> ids = new LinkedHashMap<>();
        for (Field field : table.getDeclaredFields()) {
            // getInt(null) reads a static field without an instance; a table field that was not a
            // static int would make this throw and fail the test.
            ids.put(field.getName(), field.getInt(null));
        }
        return ids;
    }

    @Test
    public void drawablesResolveByNameAndLoad() throws Exception {
        for (Map.Entry<String, Integer> id : ids(e.class).entrySet()) {
            assertEquals("b.a:drawable/" + id.getKey(), resources.getResourceName(id.getValue()));
            assertNotNull(id.getKey(), resources.getDrawable(id.getValue(), null));
        }
    }

    @Test
    public void layoutsResolveByNameAndInflate() throws Exception {
        LayoutInflater inflater = LayoutInflater.from(context);
        for (Map.Entry<String, Integer> id : ids(g.class).entrySet()) {
            assertEquals("b.a:layout/" + id.getKey(), resources.getResourceName(id.getValue()));
            assertNotNull(id.getKey(), inflater.inflate(id.getValue(), null));
        }
    }

    @Test
    public void stringsResolveByNameAndHaveText() throws Exception {
        for (Map.Entry<String, Integer> id : ids(h.class).entrySet()) {
            assertEquals("b.a:string/" + id.getKey(), resources.getResourceName(id.getValue()));
            assertFalse(id.getKey(), resources.getString(id.getValue()).isEmpty());
        }
        // This checks formatting as well as lookup: the argument Mail must be substituted into the
        // string's placeholder.
        assertEquals("Share with Mail",
                resources.getString(h.abc_shareactionprovider_share_with_application, "Mail"));
    }

    @Test
    public void valuesRiseStrictlyUnderTheirTablePrefix() throws Exception {
        // These are each table's expected high 16 bits; for e, 2131099658 >>> 16 gives 0x7F06.
        Map<Class<?>, Integer> prefixes = Map.of(e.class, 0x7F06, g.class, 0x7F0A, h.class, 0x7F0D);
        for (Map.Entry<Class<?>, Integer> table : prefixes.entrySet()) {
            int previous = 0;
            for (Map.Entry<String, Integer> id : ids(table.getKey()).entrySet()) {
                assertEquals(id.getKey(), (int) table.getValue(), id.getValue() >>> 16);
                // previous starts at 0 and every ID is positive, so the first field always passes;
                // after that, each value must exceed the one before.
                assertTrue(id.getKey(), id.getValue() > previous);
                previous = id.getValue();
            }
        }
    }

    @Test
    public void idsInsideAGapAreNoEntry() throws Exception {
        for (Class<?> table : new Class<?>[] {e.class, g.class, h.class}) {
            int previous = 0;
            for (int id : ids(table).values()) {
                // A jump of more than one marks a gap. In e, after abc_vector_test (0x7F06005F)
                // and before btn_checkbox_checked_mtrl (0x7F06007C), this probes 0x7F060060 and
                // 0x7F06007B.
                if (previous != 0 && id > previous + 1) {
                    // The lambda needs an effectively final copy, because previous is reassigned
                    // below.
                    int after = previous;
                    assertThrows(Resources.NotFoundException.class, () -> resources.getResourceName(after + 1));
                    assertThrows(Resources.NotFoundException.class, () -> resources.getResourceName(id - 1));
                }
                previous = id;
            }
        }
    }
}
