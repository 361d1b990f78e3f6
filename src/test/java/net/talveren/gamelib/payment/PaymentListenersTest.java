/*
 * Checks that every payment listener hands its outcome to native code on the GL thread, in the
 * order of the calls. A task waiting on a latch keeps the GL thread busy while all sixteen
 * listeners get an error and then a success. The native log must still hold only the launch entry
 * at that point. Once the latch opens and the queue drains, the log must list each failure, the
 * twelve plain successes and the four successes that carry data, in that order.
 */
package net.talveren.gamelib.payment;

import net.talveren.gamelib.core.DeviceVerifyResult;
import net.talveren.gamelib.core.migration.ThirdPartyAccount;
import net.talveren.gamelib.core.migration.ThirdPartyAccountList;
import net.talveren.gamelib.payment.cocos2dx.*;
import net.talveren.gamelib.payment.depositbook.Balance;
import net.talveren.gamelib.payment.migration.MigrationVerifyResult;
import net.talveren.gamelib.payment.shop.cocos2dx.RestorePurchaseTransactionListener;
import net.talveren.gamelib.payment.shop.cocos2dx.SubmitListener;
import net.talveren.gamelib.payment.shop.cocos2dx.UpdatePurchaseAlertSettingListener;
import net.torbetec.shoumetsuanother.GameTest;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import static org.junit.Assert.assertEquals;

@SuppressWarnings({ "rawtypes", "unchecked" })
public class PaymentListenersTest extends GameTest {
    @Test
    public void outcomesReachNativeOnTheGLThread() throws Exception {
        launch();
        PaymentListener[] listeners = { new AuthorizeListener(), new Register3rdPartyUserAccountListener(), new RegisterAgeListener(),
                new RegisterMigrationPasswordListener(), new RegisterMigrationUserAccountListener(), new RegisterXuidListener(),
                new RequestMigrationListener(), new Unregister3rdPartyUserAccountListener(), new UpdateUserTokenListener(),
                new RestorePurchaseTransactionListener(), new SubmitListener(), new UpdatePurchaseAlertSettingListener(),
                new Clear3rdPartyUserAccountListener(), new Request3rdPartyUserAccountListener(),
                new Verify3rdPartyUserAccountListener(), new VerifyDeviceListener() };
        // Blocking the GL thread keeps every callback queued. That is why one logged entry proves
        // that no callback ran on the calling thread.
        CountDownLatch glBusy = new CountDownLatch(1);
        Cocos2dxHelper.runOnGLThread(() -> {
            try {
                glBusy.await();
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        });
        List<String> expected = new ArrayList<>(List.of("setupLocalStorage"));
        for (PaymentListener listener : listeners) {
            // The error code is 1200 plus the current list size, and the expected line is built
            // before add grows the list. So the first listener gets 1201 and the sixteenth gets
            // 1216.
            listener.onError(1200 + expected.size(), "failed");
            expected.add(listener.getClass().getSimpleName() + ".nativeOnFailure " + (1200 + expected.size()) + " failed");
        }
        // The first twelve listeners get null and log only their name. The last four log fields of
        // their response, so each of them gets a filled object below.
        for (int i = 0; i < 12; i++) {
            listeners[i].onSuccess(null);
            expected.add(listeners[i].getClass().getSimpleName() + ".nativeOnSuccess");
        }
        listeners[12].onSuccess("uuid-1");
        // The expected entry shows the count, then platform:userId pairs: "2 [1:fb-1 2:tw-2]".
        listeners[13].onSuccess(new ThirdPartyAccountList(new ThirdPartyAccount[] { new ThirdPartyAccount(1, "fb-1"), new ThirdPartyAccount(2, "tw-2") }));
        // The balance is logged as charge, free and total, in that order: 100 20 120.
        listeners[14].onSuccess(new MigrationVerifyResult("mig-1", "uuid-2", "xuid-2", new Balance(100, 20, 120)));
        listeners[15].onSuccess(new DeviceVerifyResult("uuid-3", "xuid-3"));
        expected.addAll(List.of("Clear3rdPartyUserAccountListener.nativeOnSuccess uuid-1",
                "Request3rdPartyUserAccountListener.nativeOnSuccess 2 [1:fb-1 2:tw-2]",
                "Verify3rdPartyUserAccountListener.nativeOnSuccess mig-1 uuid-2 xuid-2 100 20 120",
                "VerifyDeviceListener.nativeOnSuccess uuid-3 xuid-3"));

        // Only the launch's setupLocalStorage entry exists yet, because the GL thread is still
        // blocked.
        assertEquals(1, nativeLog().size());
        glBusy.countDown();
        awaitGL();
        List<String> log = nativeLog();
        // The first entry holds the launch's files path, so it is replaced by its fixed prefix
        // before the lists are compared.
        log.set(0, "setupLocalStorage");
        assertEquals(expected, log);
    }
}
