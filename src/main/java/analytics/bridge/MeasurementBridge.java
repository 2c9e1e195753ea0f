/*
 * Adapts a zzee object to the zzib interface: each overridden method hands its arguments unchanged
 * to the stored delegate and returns the delegate's result as is. No state is kept besides that
 * one reference, so results, threading and failures are whatever zzee produces.
 */
package analytics.bridge;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.zzee;
import com.google.android.gms.measurement.internal.zzgv;
import com.google.android.gms.measurement.internal.zzgw;
import com.google.android.gms.measurement.internal.zzib;

import java.util.List;
import java.util.Map;

public final class MeasurementBridge implements zzib {
    /**
     * Assigned once in the constructor and never replaced; if it is null, every forwarding method
     * throws NullPointerException.
     */
    public final zzee delegate;

    public MeasurementBridge(zzee delegate) {
        this.delegate = delegate;
    }

    @Override
    public final int zza(String str) {
        return this.delegate.zza(str);
    }

    @Override
    public final long zzb() {
        return this.delegate.zzb();
    }

    /**
     * Method names on the two sides do not line up, so zzg calls zzh, zzh calls zzl and so on;
     * check the target name of each pair before changing one.
     */
    @Override
    public final Object zzg(int i) {
        return this.delegate.zzh(i);
    }

    @Override
    public final String zzh() {
        return this.delegate.zzl();
    }

    @Override
    public final String zzi() {
        return this.delegate.zzm();
    }

    @Override
    public final String zzj() {
        return this.delegate.zzn();
    }

    @Override
    public final String zzk() {
        return this.delegate.zzo();
    }

    @Override
    public final List<Bundle> zzm(String str, String str2) {
        return this.delegate.zzp(str, str2);
    }

    @Override
    public final Map<String, Object> zzo(String str, String str2, boolean z) {
        return this.delegate.zzq(str, str2, z);
    }

    @Override
    public final void zzp(String str) {
        this.delegate.zzu(str);
    }

    @Override
    public final void zzq(String str, String str2, Bundle bundle) {
        this.delegate.zzv(str, str2, bundle);
    }

    @Override
    public final void zzr(String str) {
        this.delegate.zzw(str);
    }

    @Override
    public final void zzs(String str, String str2, Bundle bundle) {
        this.delegate.zzy(str, str2, bundle);
    }

    @Override
    public final void zzt(String str, String str2, Bundle bundle, long j) {
        this.delegate.zzz(str, str2, bundle, j);
    }

    /**
     * zzu and zzx both take a zzgw but forward to different delegate methods, zzB and zzO, so the
     * two must not be swapped.
     */
    @Override
    public final void zzu(zzgw zzgw) {
        this.delegate.zzB(zzgw);
    }

    @Override
    public final void zzv(Bundle bundle) {
        this.delegate.zzD(bundle);
    }

    @Override
    public final void zzw(zzgv zzgv) {
        this.delegate.zzJ(zzgv);
    }

    @Override
    public final void zzx(zzgw zzgw) {
        this.delegate.zzO(zzgw);
    }
}
