/*
 * Converts hearing-test gains at up to seven fixed frequencies into gains for 16 setting bands,
 * spaced 500 Hz apart from 0 to 7500 Hz, and then samples those bands into coarse-band gains. The
 * constructor picks the enabled test and coarse frequencies from flag arrays and calls
 * setSampleRateAndBlockSize, which precomputes grid indices and log-frequency weights into the
 * instance lists. setHearingTestGains reads those tables. It fills each setting band from a
 * half-cosine curve running from one test gain to the next, with edge segments before the first
 * point and after the last, and then derives the coarse gains. getSettingGains rounds the band
 * gains to integers.
 */
package com.norratix.network.internal;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EQUtils2 {
    final int DEFAULT_SAMPLE_RATE = 16000;
    final int DEFAULT_BLOCK_SIZE = 32;
    /**
     * Inclusive limits for each hearing-test gain checked by setHearingTestGains; exactly 32 or
     * -32 is accepted.
     */
    final int MAX_GAIN = 32, MIN_GAIN = -32;
    final int COARSE_BAND_MAX_NUM = 7;
    final int HEARINGTEST_BAND_MAX_NUM = 7;
    final int SETTING_BAND_NUM = 16;
    /**
     * Each candidate is enabled by the flag at the same position, so the enabled coarse
     * frequencies stay in ascending order.
     */
    final double[] CoarseFreqs = new double[]{500.,1000.,2000.,3000.,4000.,6000.,8000.};
    final double[] HearingtestFreqs = new double[]{125.,250.,500.,1000.,2000.,4000.,8000.};
    /**
     * The grid every other frequency is mapped onto: index k is k * 500 Hz, so band 0 is 0 Hz,
     * which is why the log steps below replace a zero frequency with 1.
     */
    final double[] SettingFre = new double[]{0.,500.,1000.,1500.,2000.,2500.,3000.,3500.,4000.,4500.,5000.,5500.,6000.,6500.,7000.,7500.};
    double _sample_rate;
    int   _block_size;
    int   _coarse_freq_len, _hearingtest_freq_len;
    /**
     * Per enabled coarse band, _preview_ind holds two grid indices whose weights are in
     * _preview_weight, and _adj_ind holds an inclusive grid range whose per-band weights are in
     * _adj_weight.
     */
    List<int[]> _preview_ind, _adj_ind;
    List<double[]> _preview_weight, _adj_weight, _reset_weight;
    /**
     * _reset_ind and _reset_weight describe hearing-test segments: a start band per segment and a
     * weight from 0 to 1 per band it covers, with one segment more than there are enabled test
     * frequencies.
     */
    List<Integer> _reset_ind;

    List<Double> _coarse_freqs,_coarse_gains,_preview_coarse_gains,_hearingtest_freqs,_hearingtest_gains;
    double[] _setting_freqs,_setting_gains,_preview_setting_gains;


    /**
     * Enables all coarse bands and the test points 500, 1000, 2000, 4000 and 8000 Hz. It then
     * applies gains 0 to 4, one per enabled point, and prints the 16 rounded setting gains.
     */
    public static void main(String[] args) throws Exception{

        int[] CoarseFlags = new int[] {1, 1, 1, 1, 1, 1, 1};
        int[] HearingtestFlags = new int[] {0, 0, 1, 1, 1, 1, 1};
        EQUtils2 Instance = new EQUtils2(CoarseFlags, HearingtestFlags);
        double[] testthreshold = new double[] {0, 1, 2, 3, 4};
        boolean isset = Instance.setHearingTestGains(testthreshold);
        int[] Gains = Instance.getSettingGains();
        Instance.ExampleSettingEQPrint();
    }
    public EQUtils2(int[] CoarseFlags, int[] HearingtestFlags) {
        // for 16kHz sample rate & 32 block size
        _preview_ind = new ArrayList<>();
        _adj_ind = new ArrayList<>();
        _preview_weight = new ArrayList<>();
        _adj_weight = new ArrayList<>();
        _reset_weight = new ArrayList<>();
        _reset_ind = new ArrayList<>();
        _coarse_freqs = new ArrayList<>();
        _coarse_gains = new ArrayList<>();
        _preview_coarse_gains = new ArrayList<>();
        _hearingtest_freqs = new ArrayList<>();
        _hearingtest_gains = new ArrayList<>();
        _setting_freqs = new double[SETTING_BAND_NUM];
        _setting_gains = new double[SETTING_BAND_NUM];
        _preview_setting_gains = new double[SETTING_BAND_NUM];
        int i;

        // Coarse band setting
        if ((CoarseFlags==null)){
            CoarseFlags = new int[COARSE_BAND_MAX_NUM];
            Arrays.fill(CoarseFlags, 1);
        }
        // Any positive flag enables the frequency, and zero or negative disables it. A shorter
        // array only decides its own positions, and entries past the seventh are ignored.
        for(i=0; (i<COARSE_BAND_MAX_NUM)&&(i<CoarseFlags.length); i++){
            if (CoarseFlags[i] > 0){
                _coarse_freqs.add(CoarseFreqs[i]);
            }
        }
        _coarse_freq_len = _coarse_freqs.size();
        for(i=0; i<_coarse_freq_len; i++){
            _coarse_gains.add(0.);
            _preview_coarse_gains.add(0.);
        }
        // Hearingtest setting
        if ((HearingtestFlags==null)){
            HearingtestFlags = new int[HEARINGTEST_BAND_MAX_NUM];
            Arrays.fill(HearingtestFlags, 1);
        }
        for(i=0; (i<HearingtestFlags.length)&&(i<HEARINGTEST_BAND_MAX_NUM); i++){
            if (HearingtestFlags[i] > 0){
                _hearingtest_freqs.add(HearingtestFreqs[i]);
            }
        }
        _hearingtest_freq_len = _hearingtest_freqs.size();
        for(i=0; i<_hearingtest_freq_len; i++){
            _hearingtest_gains.add(0.);
        }

        // default sample rate 16000 , block size 32
        setSampleRateAndBlockSize(DEFAULT_SAMPLE_RATE, DEFAULT_BLOCK_SIZE);
    }

    /**
     * Appends to the index and weight lists instead of replacing them, and every reader indexes
     * them from 0, so the tables built by the constructor's call are the ones used.
     */
    void setSampleRateAndBlockSize(double SampleRate, int BlockSize){
        _sample_rate = SampleRate;
        _block_size = BlockSize;

        Integer startIdx = 0;
        List<int[]> preview_separate_ind;
        boolean found = false;
        double base_freq = 0.;
        int j, k;

        // Setting band setting
        for(k=0; k<SETTING_BAND_NUM; k++){
            _setting_freqs[k] = SettingFre[k];
        }
        // coarse band weight setting
        for(j=0; j<_coarse_freq_len; j++){
            _preview_ind.add(new int[2]);
        }
        for(j=0; j<_coarse_freq_len; j++){
            _preview_weight.add(new double[2]);
        }
        found = false;
        base_freq = 0.;
        // For each coarse frequency, walk the grid until it is the last band, lies strictly
        // between the previous grid value and this one, or equals this one.
        for(j=0; j<_coarse_freq_len; j++){
            found = false;
            k = 0;
            // The loop always ends by k = 15 at the latest, because the last-band test comes
            // first.
            while (found ==false){
                if ( k == (SETTING_BAND_NUM-1)){
                    // A coarse frequency not matched earlier maps wholly onto band 15; 8000 Hz
                    // gets indices {15, 15} and weights {1, 0}.
                    _preview_ind.set(j, new int[]{k, k});
                    _preview_weight.set(j, new double[]{1.0, 0.});
                    found = true;
                }
                else if (_coarse_freqs.get(j) > base_freq && _coarse_freqs.get(j) < _setting_freqs[k]){
                    _preview_ind.set(j, new int[]{k-1, k});
                    // Linear interpolation: each weight is the fraction of the gap to the other
                    // neighbour, so the nearer grid point counts more. For example, 1200 Hz
                    // between 1000 Hz (k-1) and 1500 Hz (k) would get 0.6 and 0.4.
                    double up_weight = (_setting_freqs[k] - _coarse_freqs.get(j))/(_setting_freqs[k] - base_freq );
                    double down_weight = (_coarse_freqs.get(j) - base_freq)/(_setting_freqs[k] - base_freq );
                    _preview_weight.set(j, new double[]{up_weight, down_weight});
                    found = true;
                }
                else if (_coarse_freqs.get(j) == _setting_freqs[k] ) {
                    _preview_ind.set(j, new int[]{k, k});
                    // An exact match uses one band twice at 0.5 each, so the coarse gain equals
                    // that band's gain; 1000 Hz gives {2, 2}.
                    _preview_weight.set(j, new double[]{0.5, 0.5});
                    found = true;
                }
                // At k = 0 base_freq still holds the last grid value from the previous frequency.
                // Grid band 0 is 0 Hz, so the between test cannot pass there for a positive
                // frequency.
                base_freq = _setting_freqs[k];
                k = k+1;
            }
        }

        // define adjust point index in adjust set points
        for(j=0; j<_coarse_freq_len; j++){
            _adj_ind.add(new int[2]);
        }
        for(j=0; j<_coarse_freq_len; j++){
            _adj_weight.add(new double[2]);
        }
        // Each range starts at 0 for the first coarse band and ends at 15 for the last, and
        // otherwise borders on the neighbours' preview indices. With all coarse bands on, 500 Hz
        // {1,1} gets {0,1}, and 1000 Hz {2,2} gets {2,3} because 2000 Hz starts at 4.
        for(j=0; j<_coarse_freq_len; j++) {
            _adj_ind.set(j, new int[2]);
            if (j == 0){
                _adj_ind.get(j)[0] = 0;
            }
            else{
                if (_preview_ind.get(j-1)[1] == _preview_ind.get(j)[0]){
                    _adj_ind.get(j)[0] = _preview_ind.get(j)[0];
                }
                else{
                    _adj_ind.get(j)[0] = _preview_ind.get(j-1)[1] + 1;
                }
            }
            if (j == _coarse_freq_len-1) {
                _adj_ind.get(j)[1] = SETTING_BAND_NUM-1;
            }
            else{
                if ((_preview_ind.get(j+1)[0] == _preview_ind.get(j)[1])&&(_preview_ind.get(j+1)[0] != _preview_ind.get(j+1)[1])){
                    _adj_ind.get(j)[1] = _preview_ind.get(j)[1];
                }
                else{
                    _adj_ind.get(j)[1] = _preview_ind.get(j+1)[0] - 1;
                }
            }
            // adjust weight setting
            _adj_weight.set(j, new double[_adj_ind.get(j)[1]-_adj_ind.get(j)[0]+1]);
            int leftlen = _preview_ind.get(j)[0] - _adj_ind.get(j)[0]+1;
            if ((j == 0)||(leftlen == 1)){
                for(k=0;k<leftlen;k++){
                    _adj_weight.get(j)[k] = 1.0;
                }
            }
            else{
                double b = Math.log(_setting_freqs[_preview_ind.get(j-1)[1]]);
                double a = Math.log(_setting_freqs[_preview_ind.get(j)[0]]) - b;
                for(k=0;k<leftlen;k++){
                    _adj_weight.get(j)[k] = Math.log(_setting_freqs[_adj_ind.get(j)[0] + k] - b)/a;
                }
            }
            // When both preview indices are the same band, that band ends the left part and also
            // starts the right part. Dropping leftlen by one makes the right part overwrite it
            // instead of writing one slot past the array end.
            if (_preview_ind.get(j)[0] == _preview_ind.get(j)[1]) {
                leftlen = leftlen - 1;
            }
            int rightlen = _adj_ind.get(j)[1] - _preview_ind.get(j)[1]+1;
            if ((j == _coarse_freq_len-1)||(rightlen == 1)) {
                for(k=0;k<rightlen;k++){
                    _adj_weight.get(j)[k+leftlen] = 1.0;
                }
            }
            else{
                double b = Math.log(_setting_freqs[_preview_ind.get(j+1)[0]]);
                double a = Math.log(_setting_freqs[_preview_ind.get(j)[1]]) - b;
                for(k=0;k<rightlen;k++){
                    _adj_weight.get(j)[k+leftlen] = Math.log(_setting_freqs[_adj_ind.get(j)[0] +leftlen+ k] - b)/a;
                }
            }

        }

        // define preview index separate adjust set points into 0 db line
        preview_separate_ind = new ArrayList<>();
        // An exact grid match or band 15 gives a single index, and otherwise the search gives the
        // two grid points around the frequency. With all test points on, 125 and 250 Hz both give
        // {0, 1}, and 500 Hz gives {1, 1}.
        for(j=0; j<_hearingtest_freq_len; j++){
            preview_separate_ind.add(new int[2]);
        }
        found = false;
        base_freq = 0.;
        for(j=0; j<_hearingtest_freq_len; j++){
            preview_separate_ind.set(j, new int[2]);
            found = false;
            k = 0;
            while (found ==false){
                if ( k == (SETTING_BAND_NUM-1)|| _hearingtest_freqs.get(j) == _setting_freqs[k]){
                    preview_separate_ind.get(j)[0] = k;
                    preview_separate_ind.get(j)[1] = k;
                    found = true;
                }
                else if (_hearingtest_freqs.get(j) > base_freq && _hearingtest_freqs.get(j) < _setting_freqs[k]){
                    if (k == 0){
                        preview_separate_ind.get(j)[0] = k;
                    }
                    else{
                        preview_separate_ind.get(j)[0] = k-1;
                    }
                    preview_separate_ind.get(j)[1] = k;
                    found = true;
                }
                base_freq = _setting_freqs[k];
                k = k+1;
            }
        }

        // adjust weight setting
        for(j=0; j<=_hearingtest_freq_len; j++){
            // Segments cover the stretch before the first test point, each neighbouring pair, and
            // the stretch after the last point.
            _reset_ind.add(startIdx);
        }
        for(j=0; j<=_hearingtest_freq_len; j++){
            _reset_weight.add(new double[2]);
        }
        for(j=0; j<=_hearingtest_freq_len; j++){
            if (j == 0){
                _reset_ind.set(j, startIdx);
            }
            else if(preview_separate_ind.get(j-1)[0] == preview_separate_ind.get(j-1)[1]){
                _reset_ind.set(j, preview_separate_ind.get(j-1)[1] + 1);
            }
            else if ((j != _hearingtest_freq_len)&& (preview_separate_ind.get(j-1)[1] > preview_separate_ind.get(j)[0])){
                _reset_ind.set(j, preview_separate_ind.get(j)[0]);
            }
            else {
                _reset_ind.set(j, preview_separate_ind.get(j-1)[1]);
            }
            int endIdx;
            // A segment ends on the lower index of the next test point's pair, and the last
            // segment ends on band 15.
            if (j == _hearingtest_freq_len){
                endIdx = SETTING_BAND_NUM-1;
            }
            else {
                endIdx = preview_separate_ind.get(j)[0];
            }
            // The length can be 0. When the last test point maps to band 15, as 8000 Hz does, the
            // last segment starts at 16 and ends at 15, and hearingtestGains2SettingGains checks
            // for that empty array.
            _reset_weight.set(j,new double[endIdx - _reset_ind.get(j)+1]);
            if ((endIdx - _reset_ind.get(j)+1) == 1){
                _reset_weight.get(j)[0] = 1.;
            }
            else {
                double base;
                if (j == 0) {
                    base = _setting_freqs[j];
                } else {
                    base = _setting_freqs[preview_separate_ind.get(j - 1)[1]];
                }
                // 0 Hz is replaced by 1 Hz so its logarithm is 0 rather than negative infinity.
                if (base == 0.) {
                    base = 1.;
                }
                double b = Math.log(base);
                double a;
                a = Math.log(_setting_freqs[endIdx]);
                a = a - b;
                for (k = 0; k < (endIdx-_reset_ind.get(j)+1); k++) {
                    double a_base = _setting_freqs[_reset_ind.get(j)+k];
                    if (a_base == 0.){
                        a_base = 1.;
                    }
                    // Each weight is the band's position between the segment's base and end
                    // frequencies on a log scale, from 0 to 1. After 1000 Hz up to 2000 Hz, 1500
                    // Hz gets log(1.5)/log(2) ≈ 0.585 and 2000 Hz gets 1.
                    _reset_weight.get(j)[k] = (Math.log(a_base)-b)/a;
                }
            }
        }
    }

    void ExampleSettingEQPrint(){
        int[] gains = getSettingGains();
        double[] Freq = _setting_freqs;
        System.out.println("setting gains:");
        for(int i =0; i < SETTING_BAND_NUM; i++){
            System.out.println("[" + Freq[i] + " Hz]: " + gains[i]);
        }
    }

    /**
     * Math.round rounds halves upward, so 1.5 becomes 2 and -1.5 becomes -1.
     */
    public int[] getSettingGains() {
        int[] gains = new int[SETTING_BAND_NUM];
        for(int i=0; i<SETTING_BAND_NUM; i++) {
            gains[i] = (int) Math.round(_setting_gains[i]);

        }
        return gains;
    }

    /**
     * The array needs one value per enabled test frequency, in ascending frequency order, and
     * extra values are ignored. All values are checked before any is stored, so a rejected call
     * changes nothing.
     */
    public boolean setHearingTestGains(double[] HearingTestGains){
        // Reject gains outside the allowed range
        for(int i=0; i<_hearingtest_freq_len; i++){
            if ((HearingTestGains[i] < MIN_GAIN)||(HearingTestGains[i] > MAX_GAIN)){
                return false;
            }
        }

        for(int i=0; i<_hearingtest_freq_len; i++){
            _hearingtest_gains.set(i, HearingTestGains[i]);
        }

        /*Gain setting*/
        hearingtestGains2SettingGains(_setting_gains, HearingTestGains);
        // Needs at least one enabled coarse band, since it reads the first coarse gain.
        double base = _coarse_gains.get(0);
        settingGains2CoarseGains(base, _setting_gains);
        return true;
    }

    private void settingGains2CoarseGains(double base, double[] ideal_gains) {
        for(int j=0; j<_coarse_freq_len; j++){
            // Weighted sum of the two setting gains the preview entry points to; an on-grid
            // frequency takes 0.5 of one band twice and so copies that band.
            double value = ideal_gains[_preview_ind.get(j)[0]] * _preview_weight.get(j)[0] + ideal_gains[_preview_ind.get(j)[1]] * _preview_weight.get(j)[1];
            _coarse_gains.set(j, value);
        }
    }

    /**
     * Each segment uses gain = direction * A * cos(w * pi) + init_v. A is half the gain difference
     * and init_v is the midpoint, so w = 0 gives the segment's start gain and w = 1 its end gain.
     */
    private void hearingtestGains2SettingGains(double[] ideal_gains, double[] HearingTestGains) {
        for (int j = 0; j <= _hearingtest_freq_len; j++) {
            double direction = 1.;
            double A, b, init_v, N0 = 0;
            if (j == 0) {
                // curve from the 0 dB line (or flat when a single point) up to the first test gain
                double sign;
                if (_reset_weight.get(j).length == 1) {
                    b = HearingTestGains[j];
                    sign = 1.;
                } else {
                    b = N0;
                    sign = -1.;
                }
                // A one-band first segment has A = 0 and stays flat at the first gain. A longer
                // one starts at 0 dB: a first gain of 6 gives A = 3, init_v = 3 and direction -1,
                // so 0 at w = 0 and 6 at w = 1, while -6 keeps direction 1 with init_v = -3.
                if (!(HearingTestGains[j] < 0)) {
                    direction = sign;
                }
                A = Math.abs(b - HearingTestGains[j])/2;
                init_v= (b + HearingTestGains[j])/2;
            }
            else if (j == _hearingtest_freq_len) {
                // An empty last segment writes nothing. Otherwise the curve runs from the last
                // test gain at w = 0 down to 0 dB at band 15, whose weight is 1.
                if (_reset_weight.get(j).length == 0) {
                    b = HearingTestGains[j -1];
                } else {
                    b = N0;
                }
                if (HearingTestGains[j -1] < 0) {
                    direction = -1.;
                }
                A = Math.abs(b - HearingTestGains[j -1]) / 2;
                init_v = (b + HearingTestGains[j - 1])/ 2;
            }
            else {
                // Direction becomes -1 when the gain rises, so the curve always starts at the
                // previous point's gain. For gains 1 then 2, A = 0.5 and init_v = 1.5, so 1500 Hz
                // at w ≈ 0.585 gets about 1.63, which getSettingGains rounds to 2.
                b = HearingTestGains[j -1] - HearingTestGains[j];
                if (b < 0) {
                    b = -b;
                    direction = -1.;
                }
                A = Math.abs(HearingTestGains[j -1] - HearingTestGains[j])/2;
                init_v = (HearingTestGains[j -1] + HearingTestGains[j])/2;
            }
            for(int k = 0 ;k < _reset_weight.get(j).length; k++){
                // Segments can share a band, as 125 and 250 Hz both use band 0, and the later
                // segment's value then overwrites the earlier one.
                ideal_gains[_reset_ind.get(j) + k] = (direction) * A * Math.cos(_reset_weight.get(j)[k] * Math.PI) + init_v;
            }
        }
    }

}
