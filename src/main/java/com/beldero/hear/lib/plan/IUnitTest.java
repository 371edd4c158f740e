package com.beldero.hear.lib.plan;

import android.os.Bundle;

/**
 * 单元测试接口.
 */
public interface IUnitTest {

    /**
     * Borrows IUnknown's sentinel, Integer.MIN_VALUE, so it stays apart from the real unit ids 1
     * to 6.
     */
    int UNIT_UNKNOWN = IUnknown.UNKNOWN; // 未知

    int UNIT_AUTH = 1; // 授权

    int UNIT_LINKER = 2; // 联机、通信

    int UNIT_FACE_ID = 3; // FaceId 相关

    int UNIT_PLAYER_TONE = 4; // 音频播放-音调

    int UNIT_PLAYER_ASSET = 5; // 音频播放-音频资源

    int UNIT_BUILD_WAV_FILE = 6; // 生成 wav 音频文件

    void unitTest(int functionId);

    void unitTest(int functionId, Bundle argument);
}
