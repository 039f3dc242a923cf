/*
 * Runs the same steps against a fresh EventDispatcher and the shared EventManager.instance, so
 * both IEventDispatcher implementations must behave alike. Types start with "edt" so nothing else
 * registered on the shared manager matches them.
 */
package org.cocos2dx.javascript.core.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class EventDispatcherTest {

    @Test
    public void listenersGetEachDispatchUntilRemoved() {
        List<Object> got = new ArrayList<>();
        EventHandler<Object, Object> listener = new EventHandler<Object, Object>() {
            @Override
            public void handler(Object data) {
                got.add(data);
            }
        };
        Event event = new Event("edtHit"), once = new Event("edtOnce");
        for (IEventDispatcher d : new IEventDispatcher[] {new EventDispatcher(), EventManager.instance}) {
            assertFalse(d.dispatchEvent(null));
            assertFalse(d.dispatchEvent(event));
            d.addEventListener("edtHit", listener);
            // The same listener added twice is kept twice: one dispatch calls it twice, and each
            // removal takes away one copy.
            d.addEventListener("edtHit", listener);
            assertTrue(d.dispatchEvent(event));
            d.removeEventListener("edtHit", listener);
            assertTrue(d.hasEventListener("edtHit"));
            d.removeEventListener("edtHit", listener);
            assertFalse(d.hasEventListener("edtHit"));

            // A listener that removes itself during dispatch must not stop later listeners getting
            // the same event.
            d.addEventListener("edtOnce", new EventHandler<Object, Object>() {
                @Override
                public void handler(Object data) {
                    d.removeEventListener("edtOnce", this);
                }
            });
            d.addEventListener("edtOnce", listener);
            assertTrue(d.dispatchEvent(once)); // the listener after one that removes itself still gets it
            d.removeEventListener("edtOnce", listener);
        }
        EventManager.instance.addEventListener("edtData", listener);
        EventManager.instance.addEventListener("edtData", listener);
        // dispatch(type, data) hands the data itself to the handler, not an Event.
        assertTrue(EventManager.instance.dispatch("edtData", "data"));
        EventManager.instance.removeEventListeners("edtData");
        assertFalse(EventManager.instance.dispatch("edtData", "data"));
        // Per dispatcher, event arrives twice and once once; then "data" twice from the shared
        // manager.
        assertEquals(List.of(event, event, once, event, event, once, "data", "data"), got);
    }
}
