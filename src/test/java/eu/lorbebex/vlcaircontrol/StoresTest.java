/*
 * Round-trips favourites and connection profiles through FavouritesStore and ProfilesStore under
 * Robolectric. Each test opens its store before the first call and closes it at the end. Reads go
 * through getAll, whose list order the assertions depend on.
 */
package eu.lorbebex.vlcaircontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import eu.lorbebex.vlcaircontrol.data.FileInfo;
import eu.lorbebex.vlcaircontrol.data.ProfilData;
import eu.lorbebex.vlcaircontrol.database.FavouritesStore;
import eu.lorbebex.vlcaircontrol.database.ProfilesStore;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StoresTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static FileInfo file(String type, String path) {
        FileInfo info = new FileInfo();
        info.setType(type);
        info.setPath(path);
        info.setName(path.substring(path.lastIndexOf('/') + 1));
        info.setUri("file://" + path);
        return info;
    }

    @Test
    public void favouritesRoundTrip() {
        FavouritesStore store = new FavouritesStore(context);
        store.open();
        assertTrue(store.add(file("dir", "/music")));
        assertTrue(store.add(file("file", "/films/a.mkv")));
        // getAll is expected to return entries in insertion order, so index 1 is the second file
        // added.
        List<?> all = store.getAll();
        assertEquals(2, all.size());
        FileInfo stored = (FileInfo) all.get(1);
        assertEquals("file", stored.getType());
        assertEquals("/films/a.mkv", stored.getPath());
        assertEquals("a.mkv", stored.getName());
        assertEquals("file:///films/a.mkv", stored.getUri());
        // isFavourite and remove get freshly built FileInfo objects, so the store must match on
        // the stored values rather than on identity.
        assertTrue(store.isFavourite(file("dir", "/music")));
        assertFalse(store.isFavourite(file("dir", "/other")));

        store.remove(file("dir", "/music"));
        assertFalse(store.isFavourite(file("dir", "/music")));
        // Comparing with List.of(stored) relies on FileInfo equality between objects read
        // separately from the store.
        assertEquals(List.of(stored), store.getAll());
        store.close();
    }

    @Test
    public void profilesRoundTrip() {
        ProfilesStore store = new ProfilesStore(context);
        store.open();
        // insert takes ip, port, name and key in that order and returns the profile with the id
        // the store assigned.
        ProfilData first = store.insert("192.168.1.5", "8080", "home", "key1");
        ProfilData second = store.insert("10.0.0.2", "9090", "office", "key2");
        List<?> all = store.getAll();
        assertEquals(2, all.size());
        ProfilData read = (ProfilData) all.get(0);
        assertEquals(first.getId(), read.getId());
        assertEquals("192.168.1.5", read.getIp());
        assertEquals("8080", read.getPort());
        assertEquals("home", read.getName());
        assertEquals("key1", read.getKey());

        // update takes the new values followed by the id and is expected to return true. The
        // edited profile stays at index 0.
        assertTrue(store.update("192.168.1.6", "8081", "home2", "key3", first.getId()));
        read = (ProfilData) store.getAll().get(0);
        assertEquals("192.168.1.6", read.getIp());
        assertEquals("8081", read.getPort());
        assertEquals("home2", read.getName());
        assertEquals("key3", read.getKey());

        // Deleting the first profile must leave only the second, with its id and name unchanged.
        store.delete(first);
        all = store.getAll();
        assertEquals(1, all.size());
        assertEquals(second.getId(), ((ProfilData) all.get(0)).getId());
        assertEquals("office", ((ProfilData) all.get(0)).getName());
        store.close();
    }
}
