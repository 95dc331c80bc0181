/*
 * Unit tests for small helpers. SingleCheck caches a provider's value. KeyManagerImpl answers only
 * for primitive types its set supports. DismissTask closes a dialog and its timer.
 * ConsumerDispatcher accepts only certain argument types. CachingResources records each drawable
 * it loads in DrawableManager's shared map.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Timer;
import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Provider;

@RunWith(RobolectricTestRunner.class)
public class HelperPiecesTest {

    @Test
    public void singleCheckCachesTheFirstValueAndDropsTheProvider() {
        AtomicInteger calls = new AtomicInteger();
        // The provider returns null, yet after two gets it has been called once: a null result is
        // cached like any other, and the provider field is then cleared.
        SingleCheck<String> nulls = new SingleCheck<>(() -> {
            calls.incrementAndGet();
            return null;
        });
        assertNull(nulls.get());
        assertNull(nulls.get());
        assertEquals(1, calls.get());
        assertNull(nulls.provider);
    }

    @Test
    public void singleCheckKeepsTheProviderAfterAThrowAndRejectsRecursion() {
        AtomicInteger calls = new AtomicInteger();
        // The first call throws, so nothing is cached and the provider is kept; the next get calls
        // it again and returns second.
        SingleCheck<String> flaky = new SingleCheck<>(() -> {
            if (calls.incrementAndGet() == 1) {
                throw new IllegalStateException("first");
            }
            return "second";
        });
        try {
            flaky.get();
            fail();
        } catch (IllegalStateException expected) {
        }
        assertEquals("second", flaky.get());

        // The array cell lets the anonymous provider reach the SingleCheck that holds it. The
        // inner flag allows only one nested get, so the nesting ends instead of overflowing the
        // stack, and the outer get is expected to fail with an invoked recursively message.
        SingleCheck<Object>[] self = new SingleCheck[1];
        self[0] = new SingleCheck<>(new Provider<Object>() {
            boolean inner;

            @Override
            public Object get() {
                if (!inner) {
                    inner = true;
                    self[0].get();
                }
                return new Object();
            }
        });
        try {
            self[0].get();
            fail();
        } catch (IllegalStateException expected) {
            assertTrue(expected.getMessage().contains("invoked recursively"));
        }
    }

    @Test
    public void keyManagerGivesSupportedPrimitivesOnly() throws Exception {
        // String is the primary primitive, and String and Integer are the supported ones; Long,
        // outside the set, must be refused with GeneralSecurityException.
        PrimitiveSet set = new PrimitiveSet(String.class, new HashSet<>(Arrays.asList(String.class, Integer.class)));
        KeyManagerImpl manager = new KeyManagerImpl(set, new PrimitiveKeyFactory() {
        });
        assertSame(Integer.class, ((WrappedPrimitive<?>) manager.getPrimitiveFor(Integer.class)).primitiveClass);
        assertSame(String.class, ((WrappedPrimitive<?>) manager.getPrimitive()).primitiveClass);
        try {
            manager.getPrimitiveFor(Long.class);
            fail();
        } catch (GeneralSecurityException expected) {
            assertEquals("Primitive type not supported", expected.getMessage());
        }
    }

    @Test
    public void dismissTaskDismissesCancelsAndCallsBack() {
        Context context = Robolectric.setupActivity(android.app.Activity.class);
        AlertDialog dialog = new AlertDialog.Builder(context).setMessage("m").show();
        Timer timer = new Timer();
        AtomicInteger called = new AtomicInteger();
        // run is called directly on this thread instead of through the timer, so its effects can
        // be checked at once.
        new DismissTask(dialog, timer, called::incrementAndGet).run();
        assertFalse(dialog.isShowing());
        assertEquals(1, called.get());
        try {
            // java.util.Timer throws IllegalStateException when a task is scheduled on a cancelled
            // timer, which is how the test sees that DismissTask cancelled it.
            timer.schedule(new java.util.TimerTask() {
                @Override
                public void run() {
                }
            }, 1000);
            fail("the timer is cancelled");
        } catch (IllegalStateException expected) {
        }
        AlertDialog other = new AlertDialog.Builder(context).setMessage("n").show();
        // A null callback is allowed, and the dialog is still dismissed.
        new DismissTask(other, new Timer(), null).run();
        assertFalse(other.isShowing());
    }

    @Test
    public void consumerDispatcherTakesListenerHoldersOnly() {
        ConsumerDispatcher dispatcher = new ConsumerDispatcher(new EventSource() {
        }, 2);
        // A ListenerHolder and null are accepted while a String throws ClassCastException, so
        // consume casts its argument to ListenerHolder.
        dispatcher.consume(new ListenerHolder() {
        });
        dispatcher.consume(null);
        try {
            dispatcher.consume("not a holder");
            fail();
        } catch (ClassCastException expected) {
        }
    }

    @Test
    public void cachingResourcesReportsLoadedDrawables() {
        Context context = Robolectric.setupActivity(android.app.Activity.class);
        CachingResources resources = new CachingResources(context, context.getResources());
        Drawable drawable = resources.getDrawable(android.R.drawable.ic_delete);
        // The returned drawable must be the same instance stored in DrawableManager's singleton,
        // keyed first by context and then by resource id.
        assertSame(drawable, DrawableManager.getInstance().loaded.get(context).get(android.R.drawable.ic_delete));
        assertTrue(shadowOf(drawable).getCreatedFromResId() == android.R.drawable.ic_delete);
    }
}
