/*
 * Unit tests for three ad helpers. AdClickListenerProxy turns a click into a binder call.
 * AdListenerSet fans one event out to every listener through that listener's executor.
 * CallableListenableFuture completes an f9 future with its callable's value or exception.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Binder;
import android.os.Parcel;

import com.google.android.gms.internal.ads.f9;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

@RunWith(RobolectricTestRunner.class)
public class AdPiecesTest {

    @Test
    public void adClickIsTransactionOneWithTheInterfaceToken() {
        List<String> seen = new ArrayList<>();
        // A local Binder serves as the remote end: transact on it calls onTransact in this
        // process, so the parcel the proxy writes can be checked directly.
        Binder remote = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                // enforceInterface throws if the parcel's interface token differs, so a wrong
                // descriptor fails the call before anything is recorded.
                data.enforceInterface("com.google.android.gms.ads.internal.client.IAdClickListener");
                seen.add("code " + code);
                reply.writeNoException();
                return true;
            }
        };
        new AdClickListenerProxy(remote).onAdClicked();
        assertEquals("[code 1]", seen.toString());
    }

    @Test
    public void adEventReachesEveryListenerOnItsExecutor() {
        List<String> calls = new ArrayList<>();
        // The executor tags each command it receives and runs it inline, so two executor entries
        // prove that each listener was dispatched through its entry's executor.
        Executor tagging = command -> {
            calls.add("executor");
            command.run();
        };
        // A HashSet has no fixed order, so the assertions check counts and membership rather than
        // sequence.
        Set<ListenerEntry<AdEventListener>> set = new HashSet<>();
        set.add(new ListenerEntry<>(() -> calls.add("a"), tagging));
        set.add(new ListenerEntry<>(() -> calls.add("b"), tagging));
        new AdListenerSet(set).onAdEvent();
        assertEquals(4, calls.size());
        assertTrue(calls.contains("a") && calls.contains("b"));
        assertEquals(2, calls.stream().filter("executor"::equals).count());
    }

    @Test
    public void callableCompletesItsFutureOnce() throws Exception {
        f9<Object> future = new f9<>();
        CallableListenableFuture task = new CallableListenableFuture(future, () -> "value");
        task.run();
        assertEquals("value", future.get());

        f9<Object> failing = new f9<>();
        IllegalStateException boom = new IllegalStateException("boom");
        new CallableListenableFuture(failing, () -> {
            throw boom;
        }).run();
        try {
            failing.get();
            fail();
        } catch (ExecutionException expected) {
            assertSame(boom, expected.getCause());
        }

        int[] runs = {0};
        f9<Object> done = new f9<>();
        // k completes the future before the task runs; the callable is then expected not to run at
        // all, and the first value stays.
        done.k("first");
        new CallableListenableFuture(done, () -> ++runs[0]).run();
        assertEquals(0, runs[0]);
        assertEquals("first", done.get());
    }
}
