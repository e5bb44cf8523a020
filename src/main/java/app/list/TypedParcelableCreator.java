package app.list;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

import bundles.BundleWrapper;

import app.cast.CastCredentials;
import app.cast.CastSession;
import app.cast.DeviceStatus;

import com.google.android.gms.cast.MediaError;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaTrack;
import com.google.android.gms.internal.cast_tv.e_2;
import com.google.android.gms.internal.cast_tv.m1_2;
import com.google.android.gms.internal.cast_tv.n1_2;

import extras.ExtraBundleHolder;

import io.sentry.config.a_2;

import json.JsonConverter;

import location.LocationRecord;

import media.ConfigGroup;
import media.ConfigItem;
import media.ConfigRecord;
import media.ContentBreak;
import media.ContentBreakClip;
import media.CredentialsData;
import media.LiveSeekRange;
import media.LoadRequestWrapper;
import media.MediaLoadRequest;
import media.MediaStatusSnapshot;
import media.PlaybackPosition;
import media.QueueContainer;
import media.QueueItemOptions;
import media.RemoteDeviceInfo;
import media.VersionInfo;

import app.parcel.ErrorDetail;
import app.parcel.EventPayload;
import app.parcel.ResultHolder;
import app.parcel.SessionBundle;
import app.parcel.SessionState;

import state.ReceiverState;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class TypedParcelableCreator implements Parcelable.Creator {
    public final int kind;

    public TypedParcelableCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object createFromParcel(Parcel in) {
        double playbackRate = 0.0;
        long streamVolume = 0;
        int queueRepeat = 0;
        n1_2 tracks = null;
        CredentialsData credentialsData = null;
        MediaLoadRequest loadRequest = null;
        ArrayList records = null;
        Bundle bundle = null;
        String customState = null;
        switch (kind) {
            case 0:
                {
                    IndexedItem leader1 = new IndexedItem();
                    leader1.position = in.readInt();
                    leader1.direction = in.readInt();
                    leader1.hasGap = in.readInt() == 1;
                    int startLeaderCount = in.readInt();
                    if (startLeaderCount > 0) {
                        leader1.offsets = new int[startLeaderCount];
                        in.readIntArray(leader1.offsets);
                    }
                    return leader1;
                }
            case 1:
                {
                    IndexedState leaders = new IndexedState();
                    leaders.anchorPosition = in.readInt();
                    leaders.visibleAnchorPosition = in.readInt();
                    leaders.offsetCount = in.readInt();
                    if (leaders.offsetCount > 0) {
                        leaders.offsets = new int[leaders.offsetCount];
                        in.readIntArray(leaders.offsets);
                    }
                    leaders.lookupCount = in.readInt();
                    if (leaders.lookupCount > 0) {
                        leaders.lookup = new int[leaders.lookupCount];
                        in.readIntArray(leaders.lookup);
                    }
                    leaders.reverseLayout = in.readInt() == 1;
                    leaders.anchorFromEnd = in.readInt() == 1;
                    leaders.lastLayoutRtl = in.readInt() == 1;
                    leaders.items = in.readArrayList(IndexedItem.class.getClassLoader());
                    return leaders;
                }
            case 2:
                {
                    ReceiverState state = new ReceiverState(in);
                    state.enabled = in.readByte() != 0;
                    return state;
                }
            case 3:
                {
                    long deviceVolume = 0;
                    long streamVolume1 = 0;
                    String liveSeekableRange = null;
                    String playbackRate1 = null;
                    String targetDeviceName = null;
                    String customState1 = null;
                    String startLeader = null;
                    String loadingItemId = null;
                    String streamPosition = null;
                    String trackId = null;
                    String trackTypes = null;
                    RemoteDeviceInfo repeatMode = null;
                    int entityHex = a_2.H0(in);
                    while (in.dataPosition() < entityHex) {
                        int window = in.readInt();
                        switch ((char) window) {
                            case 2:
                                liveSeekableRange = a_2.p(in, window);
                                break;
                            case 3:
                                playbackRate1 = a_2.p(in, window);
                                break;
                            case 4:
                                streamVolume1 = a_2.p0(in, window);
                                break;
                            case 5:
                                targetDeviceName = a_2.p(in, window);
                                break;
                            case 6:
                                customState1 = a_2.p(in, window);
                                break;
                            case 7:
                                startLeader = a_2.p(in, window);
                                break;
                            case '\b':
                                loadingItemId = a_2.p(in, window);
                                break;
                            case '\t':
                                streamPosition = a_2.p(in, window);
                                break;
                            case '\n':
                                trackId = a_2.p(in, window);
                                break;
                            case 11:
                                deviceVolume = a_2.p0(in, window);
                                break;
                            case '\f':
                                trackTypes = a_2.p(in, window);
                                break;
                            case '\r':
                                repeatMode = (RemoteDeviceInfo) a_2.n(in, window, RemoteDeviceInfo.CREATOR);
                                break;
                            default:
                                a_2.C0(in, window);
                                break;
                        }
                    }
                    a_2.z(in, entityHex);
                    return new ContentBreakClip(liveSeekableRange, playbackRate1, streamVolume1, targetDeviceName,
                            customState1, startLeader, loadingItemId, streamPosition, trackId, deviceVolume, trackTypes,
                            repeatMode);
                }
            case 4:
                {
                    int creator = a_2.H0(in);
                    String credentialsType = null;
                    while (in.dataPosition() < creator) {
                        int poll = in.readInt();
                        switch ((char) poll) {
                            case 1:
                                customState = a_2.p(in, poll);
                                break;
                            case 2:
                                credentialsType = a_2.p(in, poll);
                                break;
                            default:
                                a_2.C0(in, poll);
                                break;
                        }
                    }
                    a_2.z(in, creator);
                    return new CredentialsData(customState, credentialsType);
                }
            case 5:
                {
                    int ms = a_2.H0(in);
                    long timeMs = 0;
                    long playbackRate2 = 0;
                    boolean deviceStopped = false;
                    boolean deviceStopping = false;
                    boolean queueItemId = false;
                    String streamSeeking = null;
                    String[] playerState2 = null;
                    while (in.dataPosition() < ms) {
                        int mediaEndBuffering = in.readInt();
                        switch ((char) mediaEndBuffering) {
                            case 2:
                                timeMs = a_2.p0(in, mediaEndBuffering);
                                break;
                            case 3:
                                streamSeeking = a_2.p(in, mediaEndBuffering);
                                break;
                            case 4:
                                playbackRate2 = a_2.p0(in, mediaEndBuffering);
                                break;
                            case 5:
                                deviceStopped = a_2.j0(in, mediaEndBuffering);
                                break;
                            case 6:
                                int size = a_2.r0(in, mediaEndBuffering);
                                int poll2 = in.dataPosition();
                                if (size != 0) {
                                    playerState2 = in.createStringArray();
                                    in.setDataPosition(poll2 + size);
                                    break;
                                } else {
                                    playerState2 = null;
                                    break;
                                }
                            case 7:
                                deviceStopping = a_2.j0(in, mediaEndBuffering);
                                break;
                            case '\b':
                                queueItemId = a_2.j0(in, mediaEndBuffering);
                                break;
                            default:
                                a_2.C0(in, mediaEndBuffering);
                                break;
                        }
                    }
                    a_2.z(in, ms);
                    return new ContentBreak(timeMs, streamSeeking, playbackRate2, deviceStopped, playerState2,
                            deviceStopping, queueItemId);
                }
            case 6:
                {
                    int mediaQueueDataJson = a_2.H0(in);
                    long eventTimeMs = 0;
                    String errorMessage = null;
                    Integer originalMediaId = null;
                    String receiverName1 = null;
                    while (in.dataPosition() < mediaQueueDataJson) {
                        int receiverVolume = in.readInt();
                        switch ((char) receiverVolume) {
                            case 2:
                                errorMessage = a_2.p(in, receiverVolume);
                                break;
                            case 3:
                                eventTimeMs = a_2.p0(in, receiverVolume);
                                break;
                            case 4:
                                originalMediaId = a_2.o0(in, receiverVolume);
                                break;
                            case 5:
                                receiverName1 = a_2.p(in, receiverVolume);
                                break;
                            case 6:
                                customState = a_2.p(in, receiverVolume);
                                break;
                            default:
                                a_2.C0(in, receiverVolume);
                                break;
                        }
                    }
                    a_2.z(in, mediaQueueDataJson);
                    JSONObject versionInfo = JsonConverter.parse(customState);
                    return new MediaError(errorMessage, eventTimeMs, originalMediaId, receiverName1, versionInfo);
                }
            case 7:
                {
                    int mediaQueueDataJson = a_2.H0(in);
                    long receiverAppId = 0;
                    long version = 0;
                    int contentLength = 0;
                    String label = null;
                    String serial = null;
                    ConfigGroup eventTimeMs1 = null;
                    ArrayList leaderIntro = null;
                    ConfigRecord text = null;
                    String offset = null;
                    ArrayList breaks = null;
                    ArrayList breakClips = null;
                    String sessionId = null;
                    RemoteDeviceInfo deviceInfo = null;
                    String audioOnly = null;
                    String mediaSessionId1 = null;
                    String liveCue = null;
                    String customState2 = null;
                    while (in.dataPosition() < mediaQueueDataJson) {
                        int playerState2 = in.readInt();
                        switch ((char) playerState2) {
                            case 2:
                                label = a_2.p(in, playerState2);
                                break;
                            case 3:
                                contentLength = a_2.n0(in, playerState2);
                                break;
                            case 4:
                                serial = a_2.p(in, playerState2);
                                break;
                            case 5:
                                eventTimeMs1 = (ConfigGroup) a_2.n(in, playerState2, ConfigGroup.CREATOR);
                                break;
                            case 6:
                                receiverAppId = a_2.p0(in, playerState2);
                                break;
                            case 7:
                                leaderIntro = a_2.u(in, playerState2, MediaTrack.CREATOR);
                                break;
                            case '\b':
                                text = (ConfigRecord) a_2.n(in, playerState2, ConfigRecord.CREATOR);
                                break;
                            case '\t':
                                offset = a_2.p(in, playerState2);
                                break;
                            case '\n':
                                breaks = a_2.u(in, playerState2, ContentBreak.CREATOR);
                                break;
                            case 11:
                                breakClips = a_2.u(in, playerState2, ContentBreakClip.CREATOR);
                                break;
                            case '\f':
                                sessionId = a_2.p(in, playerState2);
                                break;
                            case '\r':
                                deviceInfo = (RemoteDeviceInfo) a_2.n(in, playerState2, RemoteDeviceInfo.CREATOR);
                                break;
                            case 14:
                                version = a_2.p0(in, playerState2);
                                break;
                            case 15:
                                audioOnly = a_2.p(in, playerState2);
                                break;
                            case 16:
                                mediaSessionId1 = a_2.p(in, playerState2);
                                break;
                            case 17:
                                liveCue = a_2.p(in, playerState2);
                                break;
                            case 18:
                                customState2 = a_2.p(in, playerState2);
                                break;
                            default:
                                a_2.C0(in, playerState2);
                                break;
                        }
                    }
                    a_2.z(in, mediaQueueDataJson);
                    return new MediaInfo(label, contentLength, serial, eventTimeMs1, receiverAppId, leaderIntro, text,
                            offset, breaks, breakClips, sessionId, deviceInfo, version, audioOnly, mediaSessionId1,
                            liveCue, customState2);
                }
            case 8:
                {
                    int end = a_2.H0(in);
                    long startTime = 0;
                    long endTime = 0;
                    boolean movingWindow = false;
                    boolean done = false;
                    while (in.dataPosition() < end) {
                        int header = in.readInt();
                        char c = (char) header;
                        if (c != '\u0002') {
                            if (c != '\u0003') {
                                if (c != '\u0004') {
                                    if (c != '\u0005') {
                                        a_2.C0(in, header);
                                        continue;
                                    }
                                    done = a_2.j0(in, header);
                                    continue;
                                }
                                movingWindow = a_2.j0(in, header);
                                continue;
                            }
                            endTime = a_2.p0(in, header);
                            continue;
                        }
                        startTime = a_2.p0(in, header);
                    }
                    a_2.z(in, end);
                    return new PlaybackPosition(startTime, endTime, movingWindow, done);
                }
            case 9:
                {
                    int readInt = a_2.H0(in);
                    long f2 = 0;
                    long f1 = 0;
                    long duration = 0;
                    String durationText = null;
                    String positionText = null;
                    while (in.dataPosition() < readInt) {
                        int duration3 = in.readInt();
                        switch ((char) duration3) {
                            case 2:
                                f2 = a_2.p0(in, duration3);
                                break;
                            case 3:
                                f1 = a_2.p0(in, duration3);
                                break;
                            case 4:
                                durationText = a_2.p(in, duration3);
                                break;
                            case 5:
                                positionText = a_2.p(in, duration3);
                                break;
                            case 6:
                                duration = a_2.p0(in, duration3);
                                break;
                            default:
                                a_2.C0(in, duration3);
                                break;
                        }
                    }
                    a_2.z(in, readInt);
                    return new LiveSeekRange(f2, f1, durationText, positionText, duration);
                }
            case 10:
                {
                    int readInt = a_2.H0(in);
                    MediaInfo media = null;
                    QueueItemOptions options = null;
                    Boolean autoPlay = null;
                    long playRate = 0;
                    double preloadTime = 0;
                    long[] activeTracks = null;
                    String credentials = null;
                    String credentialsType = null;
                    String currentTime1 = null;
                    String airPause = null;
                    long currentTime = 0;
                    while (in.dataPosition() < readInt) {
                        int duration3 = in.readInt();
                        switch ((char) duration3) {
                            case 2:
                                media = (MediaInfo) a_2.n(in, duration3, MediaInfo.CREATOR);
                                break;
                            case 3:
                                options = (QueueItemOptions) a_2.n(in, duration3, QueueItemOptions.CREATOR);
                                break;
                            case 4:
                                autoPlay = a_2.k0(in, duration3);
                                break;
                            case 5:
                                playRate = a_2.p0(in, duration3);
                                break;
                            case 6:
                                preloadTime = a_2.l0(in, duration3);
                                break;
                            case 7:
                                activeTracks = a_2.l(in, duration3);
                                break;
                            case 8:
                                customState = a_2.p(in, duration3);
                                break;
                            case 9:
                                credentials = a_2.p(in, duration3);
                                break;
                            case 10:
                                credentialsType = a_2.p(in, duration3);
                                break;
                            case 11:
                                currentTime1 = a_2.p(in, duration3);
                                break;
                            case 12:
                                airPause = a_2.p(in, duration3);
                                break;
                            case 13:
                                currentTime = a_2.p0(in, duration3);
                                break;
                            default:
                                a_2.C0(in, duration3);
                                break;
                        }
                    }
                    a_2.z(in, readInt);
                    return new MediaLoadRequest(media, options, autoPlay, playRate, preloadTime, activeTracks,
                            JsonConverter.parse(customState), credentials, credentialsType, currentTime1, airPause,
                            currentTime);
                }
            case 11:
                {
                    int readInt = a_2.H0(in);
                    Bundle error = null;
                    while (in.dataPosition() < readInt) {
                        int duration1 = in.readInt();
                        char c = (char) duration1;
                        if (c != '\u0002') {
                            if (c != '\u0003') {
                                if (c != '\u0004') {
                                    a_2.C0(in, duration1);
                                    continue;
                                }
                                queueRepeat = a_2.n0(in, duration1);
                                continue;
                            }
                            error = a_2.j(in, duration1);
                            continue;
                        }
                        records = a_2.u(in, duration1, LocationRecord.CREATOR);
                    }
                    a_2.z(in, readInt);
                    return new ConfigGroup(records, error, queueRepeat);
                }
            case 12:
                {
                    int end = a_2.H0(in);
                    ArrayList groups = null;
                    ArrayList locationRecords = null;
                    while (in.dataPosition() < end) {
                        int header = in.readInt();
                        char c = (char) header;
                        if (c != '\u0002') {
                            if (c != '\u0003') {
                                if (c != '\u0004') {
                                    if (c != '\u0005') {
                                        if (c != '\u0006') {
                                            a_2.C0(in, header);
                                            continue;
                                        }
                                        playbackRate = a_2.l0(in, header);
                                        continue;
                                    }
                                    locationRecords = a_2.u(in, header, LocationRecord.CREATOR);
                                    continue;
                                }
                                groups = a_2.u(in, header, ConfigGroup.CREATOR);
                                continue;
                            }
                            customState = a_2.p(in, header);
                            continue;
                        }
                        queueRepeat = a_2.n0(in, header);
                    }
                    a_2.z(in, end);
                    QueueContainer container = new QueueContainer();
                    container.type = queueRepeat;
                    container.title = customState;
                    container.groups = groups;
                    container.records = locationRecords;
                    container.duration = playbackRate;
                    return container;
                }
            case 13:
                {
                    int end = a_2.H0(in);
                    int repeatMode = 0;
                    int startIndex = 0;
                    boolean shuffle = false;
                    String entity = null;
                    String name = null;
                    QueueContainer container = null;
                    ArrayList items = null;
                    while (in.dataPosition() < end) {
                        int header = in.readInt();
                        switch ((char) header) {
                            case '\u0002':
                                customState = a_2.p(in, header);
                                continue;
                            case '\u0003':
                                entity = a_2.p(in, header);
                                continue;
                            case '\u0004':
                                queueRepeat = a_2.n0(in, header);
                                continue;
                            case '\u0005':
                                name = a_2.p(in, header);
                                continue;
                            case '\u0006':
                                container = (QueueContainer) a_2.n(in, header, QueueContainer.CREATOR);
                                continue;
                            case '\u0007':
                                repeatMode = a_2.n0(in, header);
                                continue;
                            case '\b':
                                items = a_2.u(in, header, ConfigItem.CREATOR);
                                continue;
                            case '\t':
                                startIndex = a_2.n0(in, header);
                                continue;
                            case '\n':
                                streamVolume = a_2.p0(in, header);
                                continue;
                            case '\u000b':
                                shuffle = a_2.j0(in, header);
                                continue;
                            default:
                                a_2.C0(in, header);
                                continue;
                        }
                    }
                    a_2.z(in, end);
                    QueueItemOptions options = new QueueItemOptions();
                    options.id = customState;
                    options.entity = entity;
                    options.type = queueRepeat;
                    options.name = name;
                    options.container = container;
                    options.repeatMode = repeatMode;
                    options.items = items;
                    options.startIndex = startIndex;
                    options.startTime = streamVolume;
                    options.shuffle = shuffle;
                    return options;
                }
            case 14:
                {
                    int end = a_2.H0(in);
                    double startTime = 0.0;
                    double playbackDuration = 0.0;
                    double preloadTime = 0.0;
                    int itemId = 0;
                    boolean autoplay = false;
                    MediaInfo media = null;
                    long[] activeTrackIds = null;
                    String customData = null;
                    while (in.dataPosition() < end) {
                        int header = in.readInt();
                        switch ((char) header) {
                            case '\u0002':
                                media = (MediaInfo) a_2.n(in, header, MediaInfo.CREATOR);
                                continue;
                            case '\u0003':
                                itemId = a_2.n0(in, header);
                                continue;
                            case '\u0004':
                                autoplay = a_2.j0(in, header);
                                continue;
                            case '\u0005':
                                startTime = a_2.l0(in, header);
                                continue;
                            case '\u0006':
                                playbackDuration = a_2.l0(in, header);
                                continue;
                            case '\u0007':
                                preloadTime = a_2.l0(in, header);
                                continue;
                            case '\b':
                                activeTrackIds = a_2.l(in, header);
                                continue;
                            case '\t':
                                customData = a_2.p(in, header);
                                continue;
                            default:
                                a_2.C0(in, header);
                                continue;
                        }
                    }
                    a_2.z(in, end);
                    return new ConfigItem(media, itemId, autoplay, startTime, playbackDuration, preloadTime,
                            activeTrackIds, customData);
                }
            case 15:
                {
                    int end = a_2.H0(in);
                    double rate = 0.0;
                    double volume = 0.0;
                    long mediaSessionId = 0L;
                    long streamPosition = 0L;
                    long supportedCommands = 0L;
                    int currentItemId = 0;
                    int playerState = 0;
                    int idleReason = 0;
                    boolean muted = false;
                    int loadingItemId = 0;
                    int preloadedItemId = 0;
                    int repeatMode = 0;
                    boolean playingBreak = false;
                    MediaInfo media = null;
                    long[] activeTrackIds = null;
                    String customData = null;
                    ArrayList queueItems = null;
                    LiveSeekRange liveSeekRange = null;
                    VersionInfo versionInfo = null;
                    PlaybackPosition playbackPosition = null;
                    QueueItemOptions queueOptions = null;
                    while (in.dataPosition() < end) {
                        int header = in.readInt();
                        switch ((char) header) {
                            case '\u0002':
                                media = (MediaInfo) a_2.n(in, header, MediaInfo.CREATOR);
                                continue;
                            case '\u0003':
                                mediaSessionId = a_2.p0(in, header);
                                continue;
                            case '\u0004':
                                currentItemId = a_2.n0(in, header);
                                continue;
                            case '\u0005':
                                rate = a_2.l0(in, header);
                                continue;
                            case '\u0006':
                                playerState = a_2.n0(in, header);
                                continue;
                            case '\u0007':
                                idleReason = a_2.n0(in, header);
                                continue;
                            case '\b':
                                streamPosition = a_2.p0(in, header);
                                continue;
                            case '\t':
                                supportedCommands = a_2.p0(in, header);
                                continue;
                            case '\n':
                                volume = a_2.l0(in, header);
                                continue;
                            case '\u000b':
                                muted = a_2.j0(in, header);
                                continue;
                            case '\f':
                                activeTrackIds = a_2.l(in, header);
                                continue;
                            case '\r':
                                loadingItemId = a_2.n0(in, header);
                                continue;
                            case '\u000e':
                                preloadedItemId = a_2.n0(in, header);
                                continue;
                            case '\u000f':
                                customData = a_2.p(in, header);
                                continue;
                            case '\u0010':
                                repeatMode = a_2.n0(in, header);
                                continue;
                            case '\u0011':
                                queueItems = a_2.u(in, header, ConfigItem.CREATOR);
                                continue;
                            case '\u0012':
                                playingBreak = a_2.j0(in, header);
                                continue;
                            case '\u0013':
                                liveSeekRange = (LiveSeekRange) a_2.n(in, header, LiveSeekRange.CREATOR);
                                continue;
                            case '\u0014':
                                versionInfo = (VersionInfo) a_2.n(in, header, VersionInfo.CREATOR);
                                continue;
                            case '\u0015':
                                playbackPosition = (PlaybackPosition) a_2.n(in, header, PlaybackPosition.CREATOR);
                                continue;
                            case '\u0016':
                                queueOptions = (QueueItemOptions) a_2.n(in, header, QueueItemOptions.CREATOR);
                                continue;
                            default:
                                a_2.C0(in, header);
                                continue;
                        }
                    }
                    a_2.z(in, end);
                    return new MediaStatusSnapshot(media, mediaSessionId, currentItemId, rate, playerState, idleReason,
                            streamPosition, supportedCommands, volume, muted, activeTrackIds, loadingItemId,
                            preloadedItemId, customData, repeatMode, queueItems, playingBreak, liveSeekRange,
                            versionInfo, playbackPosition, queueOptions);
                }
            case 16:
                {
                    int end = a_2.H0(in);
                    long trackId = 0L;
                    int type = 0;
                    int subtype = 0;
                    String contentId = null;
                    String contentType = null;
                    String name = null;
                    String language = null;
                    ArrayList roles = null;
                    while (in.dataPosition() < end) {
                        int header = in.readInt();
                        switch ((char) header) {
                            case '\u0002':
                                trackId = a_2.p0(in, header);
                                continue;
                            case '\u0003':
                                type = a_2.n0(in, header);
                                continue;
                            case '\u0004':
                                contentId = a_2.p(in, header);
                                continue;
                            case '\u0005':
                                contentType = a_2.p(in, header);
                                continue;
                            case '\u0006':
                                name = a_2.p(in, header);
                                continue;
                            case '\u0007':
                                language = a_2.p(in, header);
                                continue;
                            case '\b':
                                subtype = a_2.n0(in, header);
                                continue;
                            case '\t':
                                roles = a_2.q(in, header);
                                continue;
                            case '\n':
                                customState = a_2.p(in, header);
                                continue;
                            default:
                                a_2.C0(in, header);
                                continue;
                        }
                    }
                    a_2.z(in, end);
                    JSONObject object = JsonConverter.parse(customState);
                    return new MediaTrack(trackId, type, contentId, contentType, name, language, subtype, roles, object);
                }
            case 17:
                {
                    int end = a_2.H0(in);
                    String customData = null;
                    while (in.dataPosition() < end) {
                        int header = in.readInt();
                        char c = (char) header;
                        if (c != '\u0002') {
                            if (c != '\u0003') {
                                a_2.C0(in, header);
                                continue;
                            }
                            customData = a_2.p(in, header);
                            continue;
                        }
                        loadRequest = (MediaLoadRequest) a_2.n(in, header, MediaLoadRequest.CREATOR);
                    }
                    a_2.z(in, end);
                    JSONObject object = JsonConverter.parse(customData);
                    return new LoadRequestWrapper(loadRequest, object);
                }
            case 18:
                {
                    int end = a_2.H0(in);
                    float fontScale = 0.0F;
                    int foregroundColor = 0;
                    int backgroundColor = 0;
                    int edgeType = 0;
                    int edgeColor = 0;
                    int windowType = 0;
                    int windowColor = 0;
                    int windowCornerRadius = 0;
                    int fontGenericFamily = 0;
                    int fontStyle = 0;
                    String fontFamily = null;
                    String customData = null;
                    while (in.dataPosition() < end) {
                        int header = in.readInt();
                        switch ((char) header) {
                            case '\u0002':
                                a_2.J0(in, header, 4);
                                fontScale = in.readFloat();
                                continue;
                            case '\u0003':
                                foregroundColor = a_2.n0(in, header);
                                continue;
                            case '\u0004':
                                backgroundColor = a_2.n0(in, header);
                                continue;
                            case '\u0005':
                                edgeType = a_2.n0(in, header);
                                continue;
                            case '\u0006':
                                edgeColor = a_2.n0(in, header);
                                continue;
                            case '\u0007':
                                windowType = a_2.n0(in, header);
                                continue;
                            case '\b':
                                windowColor = a_2.n0(in, header);
                                continue;
                            case '\t':
                                windowCornerRadius = a_2.n0(in, header);
                                continue;
                            case '\n':
                                fontFamily = a_2.p(in, header);
                                continue;
                            case '\u000b':
                                fontGenericFamily = a_2.n0(in, header);
                                continue;
                            case '\f':
                                fontStyle = a_2.n0(in, header);
                                continue;
                            case '\r':
                                customData = a_2.p(in, header);
                                continue;
                            default:
                                a_2.C0(in, header);
                                continue;
                        }
                    }
                    a_2.z(in, end);
                    return new ConfigRecord(fontScale, foregroundColor, backgroundColor, edgeType, edgeColor, windowType,
                            windowColor, windowCornerRadius, fontFamily, fontGenericFamily, fontStyle, customData);
                }
            case 19:
                {
                    int end = a_2.H0(in);
                    String tagResponse = null;
                    while (in.dataPosition() < end) {
                        int header = in.readInt();
                        char c = (char) header;
                        if (c != '\u0002') {
                            if (c != '\u0003') {
                                a_2.C0(in, header);
                                continue;
                            }
                            tagResponse = a_2.p(in, header);
                            continue;
                        }
                        customState = a_2.p(in, header);
                    }
                    a_2.z(in, end);
                    return new RemoteDeviceInfo(customState, tagResponse);
                }
            case 20:
                {
                    int end = a_2.H0(in);
                    int height = 0;
                    int hdrType = 0;
                    while (in.dataPosition() < end) {
                        int header = in.readInt();
                        char c = (char) header;
                        if (c != '\u0002') {
                            if (c != '\u0003') {
                                if (c != '\u0004') {
                                    a_2.C0(in, header);
                                    continue;
                                }
                                hdrType = a_2.n0(in, header);
                                continue;
                            }
                            height = a_2.n0(in, header);
                            continue;
                        }
                        queueRepeat = a_2.n0(in, header);
                    }
                    a_2.z(in, end);
                    return new VersionInfo(queueRepeat, height, hdrType);
                }
            case 21:
                {
                    int end = a_2.H0(in);
                    while (in.dataPosition() < end) {
                        int header = in.readInt();
                        if ((char) header != '\u0002') {
                            a_2.C0(in, header);
                            continue;
                        }
                        bundle = a_2.j(in, header);
                    }
                    a_2.z(in, end);
                    return new ExtraBundleHolder(bundle);
                }
            case 22:
                {
                    int end = a_2.H0(in);
                    while (in.dataPosition() < end) {
                        int header = in.readInt();
                        if ((char) header != '\u0001') {
                            a_2.C0(in, header);
                            continue;
                        }
                        credentialsData = (CredentialsData) a_2.n(in, header, CredentialsData.CREATOR);
                    }
                    a_2.z(in, end);
                    return new CastCredentials(credentialsData);
                }
            case 23:
                {
                    int end = a_2.H0(in);
                    int code = 0;
                    boolean success = false;
                    String message = null;
                    ArrayList values = null;
                    String detail = null;
                    while (in.dataPosition() < end) {
                        int header = in.readInt();
                        char c = (char) header;
                        if (c != '\u0001') {
                            if (c != '\u0002') {
                                if (c != '\u0003') {
                                    if (c != '\u0004') {
                                        if (c != '\u0005') {
                                            a_2.C0(in, header);
                                            continue;
                                        }
                                        success = a_2.j0(in, header);
                                        continue;
                                    }
                                    detail = a_2.p(in, header);
                                    continue;
                                }
                                values = a_2.q(in, header);
                                continue;
                            }
                            message = a_2.p(in, header);
                            continue;
                        }
                        code = a_2.n0(in, header);
                    }
                    a_2.z(in, end);
                    return new DeviceStatus(code, message, values, detail, success);
                }
            case 24:
                {
                    int end = a_2.H0(in);
                    String sessionKey = null;
                    CastCredentials castCredentials = null;
                    while (in.dataPosition() < end) {
                        int header = in.readInt();
                        char c = (char) header;
                        if (c != '\u0001') {
                            if (c != '\u0002') {
                                if (c != '\u0003') {
                                    a_2.C0(in, header);
                                    continue;
                                }
                                castCredentials = (CastCredentials) a_2.n(in, header, CastCredentials.CREATOR);
                                continue;
                            }
                            sessionKey = a_2.p(in, header);
                            continue;
                        }
                        customState = a_2.p(in, header);
                    }
                    a_2.z(in, end);
                    return new CastSession(customState, sessionKey, castCredentials);
                }
            case 25:
                {
                    int end = a_2.H0(in);
                    while (in.dataPosition() < end) {
                        int header = in.readInt();
                        if ((char) header != '\u0002') {
                            a_2.C0(in, header);
                            continue;
                        }
                        bundle = a_2.j(in, header);
                    }
                    a_2.z(in, end);
                    return new SessionBundle(bundle);
                }
            case 26:
                {
                    int end = a_2.H0(in);
                    Bundle baseBundle = null;
                    Bundle optionsBundle = null;
                    while (in.dataPosition() < end) {
                        int header = in.readInt();
                        char c = (char) header;
                        if (c != '\u0002') {
                            if (c != '\u0003') {
                                a_2.C0(in, header);
                                continue;
                            }
                            optionsBundle = a_2.j(in, header);
                            continue;
                        }
                        baseBundle = a_2.j(in, header);
                    }
                    a_2.z(in, end);
                    BundleWrapper wrapper = new BundleWrapper(baseBundle);
                    Serializable serializable = optionsBundle.getSerializable("targetDeviceCapabilities");
                    Map map = !(serializable instanceof Map) ? new HashMap<>() : (Map) serializable;
                    IBinder binder = optionsBundle.getBinder("storeSessionDefaultHandler");
                    if (binder != null) {
                        int ignored = e_2.f;
                        IInterface localInterface = binder.queryLocalInterface(
                                "com.google.android.gms.cast.tv.media.internal.IStoreSessionDefaultHandler");
                        // Use the local implementation when in-process, otherwise wrap the binder in a proxy
                        tracks = localInterface instanceof n1_2 ? (n1_2) localInterface
                                : new m1_2(binder,
                                "com.google.android.gms.cast.tv.media.internal.IStoreSessionDefaultHandler", 1);
                    }
                    return new SessionState(wrapper, map, tracks);
                }
            case 27:
                {
                    int end = a_2.H0(in);
                    LoadRequestWrapper payload = null;
                    while (in.dataPosition() < end) {
                        int header = in.readInt();
                        char c = (char) header;
                        if (c != '\u0002') {
                            if (c != '\u0003') {
                                a_2.C0(in, header);
                                continue;
                            }
                            payload = (LoadRequestWrapper) a_2.n(in, header, LoadRequestWrapper.CREATOR);
                            continue;
                        }
                        bundle = a_2.j(in, header);
                    }
                    a_2.z(in, end);
                    BundleWrapper wrapper = new BundleWrapper(bundle);
                    return new ResultHolder(wrapper, payload);
                }
            case 28:
                {
                    int end = a_2.H0(in);
                    String code = null;
                    String reason = null;
                    while (in.dataPosition() < end) {
                        int header = in.readInt();
                        char c = (char) header;
                        if (c != '\u0001') {
                            if (c != '\u0002') {
                                if (c != '\u0003') {
                                    a_2.C0(in, header);
                                    continue;
                                }
                                reason = a_2.p(in, header);
                                continue;
                            }
                            code = a_2.p(in, header);
                            continue;
                        }
                        bundle = a_2.j(in, header);
                    }
                    a_2.z(in, end);
                    BundleWrapper wrapper = new BundleWrapper(bundle);
                    return new ErrorDetail(wrapper, code, reason);
                }
            default:
                {
                    int end = a_2.H0(in);
                    String message = null;
                    Boolean handled = null;
                    while (in.dataPosition() < end) {
                        int header = in.readInt();
                        char c = (char) header;
                        if (c != '\u0002') {
                            if (c != '\u0003') {
                                if (c != '\u0004') {
                                    a_2.C0(in, header);
                                    continue;
                                }
                                handled = a_2.k0(in, header);
                                continue;
                            }
                            message = a_2.p(in, header);
                            continue;
                        }
                        bundle = a_2.j(in, header);
                    }
                    a_2.z(in, end);
                    BundleWrapper wrapper = new BundleWrapper(bundle);
                    return new EventPayload(wrapper, message, handled);
                }
        }
    }

    @Override
    public final Object[] newArray(int size) {
        switch (kind) {
            case 0: return new IndexedItem[size];
            case 1: return new IndexedState[size];
            case 2: return new ReceiverState[size];
            case 3: return new ContentBreakClip[size];
            case 4: return new CredentialsData[size];
            case 5: return new ContentBreak[size];
            case 6: return new MediaError[size];
            case 7: return new MediaInfo[size];
            case 8: return new PlaybackPosition[size];
            case 9: return new LiveSeekRange[size];
            case 10: return new MediaLoadRequest[size];
            case 11: return new ConfigGroup[size];
            case 12: return new QueueContainer[size];
            case 13: return new QueueItemOptions[size];
            case 14: return new ConfigItem[size];
            case 15: return new MediaStatusSnapshot[size];
            case 16: return new MediaTrack[size];
            case 17: return new LoadRequestWrapper[size];
            case 18: return new ConfigRecord[size];
            case 19: return new RemoteDeviceInfo[size];
            case 20: return new VersionInfo[size];
            case 21: return new ExtraBundleHolder[size];
            case 22: return new CastCredentials[size];
            case 23: return new DeviceStatus[size];
            case 24: return new CastSession[size];
            case 25: return new SessionBundle[size];
            case 26: return new SessionState[size];
            case 27: return new ResultHolder[size];
            case 28: return new ErrorDetail[size];
            default: return new EventPayload[size];
        }
    }
}
