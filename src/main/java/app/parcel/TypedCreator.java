/*
 * Turns Android Parcels back into 28 kinds of objects through one Parcelable.Creator, and writes
 * one of those kinds, ClientSettings, out again. The type given to the constructor is fixed for
 * the life of the instance and picks both the branch createFromParcel takes and the element type
 * newArray allocates, so the two switches must stay in step. Most branches read a tagged layout:
 * they get an end position, loop over field headers until the parcel's data position reaches it,
 * and build the object from whatever fields arrived. Cases 13 and 14 read bare values in a fixed
 * order instead, and case 20 hands the whole parcel to ParcelImpl. writeClientSettings produces
 * the field layout that the default branch reads.
 */
package app.parcel;

import android.accounts.Account;
import android.app.PendingIntent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.versionedparcelable.ParcelImpl;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;

import bundles.BundleWrapper;
import client.ClientFlags;
import client.ClientList;
import client.ClientRecord;
import client.ClientRequest;
import client.ClientResponse;
import client.ClientSettings;
import common.ErrorResult;
import common.FeatureItem;
import common.FeatureRequest;
import config.ConfigGroup;
import config.ConfigItem;
import config.ConfigRecord;
import geometry.PointPair;
import imaging.ImageRecord;
import io.sentry.config.a_2;
import media.UriImage;
import safeparcel.ParcelWriter;

/* One creator shared by several parcelable types; the type selects which one is read. */
public final class TypedCreator implements Parcelable.Creator {
    /**
     * Chooses the branch in both createFromParcel and newArray. Values 0 to 26 each have their own
     * case, and every other value, negatives included, falls into the default branch, which reads
     * and allocates ClientSettings.
     */
    public final int type;

    /**
     * The value is stored without a range check. For example, new TypedCreator(99) acts exactly
     * like a ClientSettings creator, because 99 matches no numbered case in either switch.
     */
    public TypedCreator(int type) {
        this.type = type;
    }

    /* Writes the fields in the layout that the default case of createFromParcel reads. */
    public static void writeClientSettings(ClientSettings settings, Parcel parcel, int flags) {
        // The position returned here must be passed back to finishObjectHeader once every field is
        // written, so any new field write has to go between this call and the one at the end of
        // the method.
        int start = ParcelWriter.beginObjectHeader(parcel, 20293);
        int versionCode = settings.versionCode;
        // Each plain int field gets a header carrying its field id and the size 4, which is the
        // byte count of the Java int that parcel.writeInt puts down next. Id 1 is the one the
        // default reader branch stores in versionCode.
        ParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(versionCode);
        ParcelWriter.writeHeader(parcel, 2, 4);
        parcel.writeInt(settings.serviceId);
        ParcelWriter.writeHeader(parcel, 3, 4);
        parcel.writeInt(settings.clientVersion);
        // From here on the helper calls take the field id themselves. No field 9 is ever written,
        // and the reader sends id 9 to the same path as unknown ids, so the numbering gap is
        // consistent on both sides.
        ParcelWriter.writeString(parcel, 4, settings.packageName);
        ParcelWriter.writeIBinder(parcel, 5, settings.binder);
        ParcelWriter.writeTypedArray(parcel, 6, settings.scopes, flags);
        ParcelWriter.writeBundle(parcel, 7, settings.extras);
        ParcelWriter.writeParcelable(parcel, 8, settings.account, flags);
        // Ids 10 and 11 both carry FeatureItem arrays. The reader stores 10 into defaultFeatures
        // and 11 into features, so swapping these two ids would silently swap the arrays after a
        // round trip.
        ParcelWriter.writeTypedArray(parcel, 10, settings.defaultFeatures, flags);
        ParcelWriter.writeTypedArray(parcel, 11, settings.features, flags);
        ParcelWriter.writeHeader(parcel, 12, 4);
        // The boolean goes out as an int, 1 for true and 0 for false, under a 4-byte header like
        // the other int fields.
        parcel.writeInt(settings.telemetryRequested ? 1 : 0);
        ParcelWriter.writeHeader(parcel, 13, 4);
        parcel.writeInt(settings.requestType);
        // The conversion happens before the header is written, but only the order of the two
        // parcel writes that follow matters for the layout.
        int telemetryEnabled = settings.telemetryEnabled ? 1 : 0;
        ParcelWriter.writeHeader(parcel, 14, 4);
        parcel.writeInt(telemetryEnabled);
        ParcelWriter.writeString(parcel, 15, settings.attributionTag);
        // Closes the object that began at start. Skipping this call, or passing a different
        // position, would leave the object's extent unmatched by what was written.
        ParcelWriter.finishObjectHeader(parcel, start);
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        switch (this.type) {
            case 0: {
                // The returned value acts as the end position. The while loop below stops as soon
                // as the parcel's data position reaches or passes it, so fields are read only
                // inside that span.
                int end = a_2.H0(parcel);
                // Every local starts as null, so any field that never appears in the parcel
                // reaches the constructor as null, not as a default value.
                Bundle bundle = null;
                long[] values = null;
                String name = null;
                ConfigRecord configRecord = null;
                Boolean firstFlag = null;
                Boolean secondFlag = null;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    // Ids 2 through 7 each fill one local. Id 1 has no case here, so this branch
                    // treats it like any unknown id.
                    switch ((char) readInt) {
                        case 2:
                            bundle = a_2.j(parcel, readInt);
                            break;
                        case 3:
                            values = a_2.l(parcel, readInt);
                            break;
                        case 4:
                            name = a_2.p(parcel, readInt);
                            break;
                        case 5:
                            configRecord = (ConfigRecord) a_2.n(parcel, readInt, ConfigRecord.CREATOR);
                            break;
                        case 6:
                            firstFlag = a_2.k0(parcel, readInt);
                            break;
                        case 7:
                            secondFlag = a_2.k0(parcel, readInt);
                            break;
                        // Any id without a case, such as 1 or 8, is passed to C0 together with its
                        // header, and the loop then goes on to the next header.
                        default:
                            a_2.C0(parcel, readInt);
                            break;
                    }
                }
                // After the loop, z receives the same end bound. Every tagged branch below repeats
                // this step before it constructs its result.
                a_2.z(parcel, end);
                // The bundle is wrapped even when field 2 never arrived, in which case
                // BundleWrapper is built around null. Both Boolean flags can be null as well,
                // meaning they were absent.
                return new BundleRecord(new BundleWrapper(bundle), values, name, configRecord, firstFlag, secondFlag);
            }
            case 1: {
                int end = a_2.H0(parcel);
                Bundle bundle = null;
                Integer secondValue = null;
                // value is a primitive int, so a missing field 3 yields 0. The boxed firstValue
                // and secondValue stay null when they are absent, which lets the result tell an
                // absent field apart from zero.
                int value = 0;
                Integer firstValue = null;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    char field = (char) readInt;
                    // This nested chain has the same effect as a switch on ids 2 to 5. Each inner
                    // test is reached only when the outer ones have failed, and anything that is
                    // not 2, 3, 4 or 5 reaches C0.
                    if (field != 2) {
                        if (field != 3) {
                            if (field != 4) {
                                if (field != 5) {
                                    a_2.C0(parcel, readInt);
                                } else {
                                    // Field 5 fills secondValue and field 4 fills firstValue, and
                                    // the constructor takes value, firstValue, secondValue in that
                                    // order. Argument order therefore follows the constructor, not
                                    // the field ids.
                                    secondValue = a_2.o0(parcel, readInt);
                                }
                            } else {
                                firstValue = a_2.o0(parcel, readInt);
                            }
                        } else {
                            value = a_2.n0(parcel, readInt);
                        }
                    } else {
                        bundle = a_2.j(parcel, readInt);
                    }
                }
                a_2.z(parcel, end);
                // A BundleIntRecord built from a parcel that holds only field 3 = 7 gets a wrapper
                // around null, value 7, and two null Integers.
                return new BundleIntRecord(new BundleWrapper(bundle), value, firstValue, secondValue);
            }
            case 2: {
                int end = a_2.H0(parcel);
                Bundle bundle = null;
                // The list comes from k, which is given no creator, unlike the u calls in other
                // branches that receive ConfigItem.CREATOR or ClientRecord.CREATOR. It stays an
                // untyped ArrayList here.
                ArrayList items = null;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    char field = (char) readInt;
                    if (field != 2) {
                        if (field != 3) {
                            a_2.C0(parcel, readInt);
                        } else {
                            items = a_2.k(parcel, readInt);
                        }
                    } else {
                        bundle = a_2.j(parcel, readInt);
                    }
                }
                a_2.z(parcel, end);
                // Built from a bundle at field 2 and a list at field 3. Either one may be null if
                // its field is absent.
                return new BundleWrapperList(new BundleWrapper(bundle), items);
            }
            case 3: {
                int end = a_2.H0(parcel);
                Bundle bundle = null;
                ConfigGroup configGroup = null;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    char field = (char) readInt;
                    if (field != 2) {
                        if (field != 3) {
                            a_2.C0(parcel, readInt);
                        } else {
                            // The nested ConfigGroup is read through ConfigGroup.CREATOR, so its
                            // contents are decoded by that type's own creator.
                            configGroup = (ConfigGroup) a_2.n(parcel, readInt, ConfigGroup.CREATOR);
                        }
                    } else {
                        bundle = a_2.j(parcel, readInt);
                    }
                }
                a_2.z(parcel, end);
                // Same bundle-at-field-2 layout as cases 0 to 2, with a single ConfigGroup as the
                // only other field.
                return new BundleConfigGroup(new BundleWrapper(bundle), configGroup);
            }
            case 4: {
                int end = a_2.H0(parcel);
                ArrayList items = null;
                Integer value = null;
                // state is a primitive taken from field 2, so it becomes 0 when that field is
                // missing. value stays a nullable Integer.
                int state = 0;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    char field = (char) readInt;
                    if (field != 2) {
                        if (field != 3) {
                            if (field != 4) {
                                a_2.C0(parcel, readInt);
                            } else {
                                value = a_2.o0(parcel, readInt);
                            }
                        } else {
                            items = a_2.k(parcel, readInt);
                        }
                    } else {
                        // Unlike the bundle-based branches, field 2 here holds an int, and it
                        // becomes the first constructor argument.
                        state = a_2.n0(parcel, readInt);
                    }
                }
                a_2.z(parcel, end);
                return new ButtonClickState(state, items, value);
            }
            case 5: {
                int end = a_2.H0(parcel);
                // Defaults to 0 when field 2 is absent. The primitive type means an absent
                // timestamp cannot be told apart from one written as 0.
                long timestamp = 0;
                ArrayList items = null;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    char field = (char) readInt;
                    // Field ids start at 1 in this branch: 1 is the list and 2 is the timestamp.
                    // The constructor takes them in the opposite order, timestamp first.
                    if (field != 1) {
                        if (field != 2) {
                            a_2.C0(parcel, readInt);
                        } else {
                            timestamp = a_2.p0(parcel, readInt);
                        }
                    } else {
                        items = a_2.k(parcel, readInt);
                    }
                }
                a_2.z(parcel, end);
                return new TimedList(timestamp, items);
            }
            case 6: {
                int end = a_2.H0(parcel);
                Bundle bundle = null;
                Integer firstValue = null;
                Integer secondValue = null;
                Integer thirdValue = null;
                // The timestamp is a boxed Long filled from field 6 by q0, so it stays null when
                // absent. Case 5, by contrast, uses a primitive long read by p0.
                Long timestamp = null;
                ArrayList configItems = null;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    switch ((char) readInt) {
                        case 2:
                            bundle = a_2.j(parcel, readInt);
                            break;
                        case 3:
                            firstValue = a_2.o0(parcel, readInt);
                            break;
                        case 4:
                            secondValue = a_2.o0(parcel, readInt);
                            break;
                        case 5:
                            thirdValue = a_2.o0(parcel, readInt);
                            break;
                        case 6:
                            timestamp = a_2.q0(parcel, readInt);
                            break;
                        case 7:
                            // The ConfigItem list is read with ConfigItem.CREATOR, so each element
                            // is decoded as a ConfigItem rather than as the untyped list items
                            // read by k in other branches.
                            configItems = a_2.u(parcel, readInt, ConfigItem.CREATOR);
                            break;
                        default:
                            a_2.C0(parcel, readInt);
                            break;
                    }
                }
                a_2.z(parcel, end);
                // The six locals go to the constructor in field-id order 2 to 7, so for this
                // branch argument order and id order agree.
                return new BundleConfigItems(new BundleWrapper(bundle), firstValue, secondValue, thirdValue, timestamp, configItems);
            }
            case 7: {
                int end = a_2.H0(parcel);
                long timestamp = 0;
                // Same two-field shape as case 5, timestamp at field 2 and list at field 1, but
                // the list holds ConfigItem elements read with their creator.
                ArrayList configItems = null;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    char field = (char) readInt;
                    if (field != 1) {
                        if (field != 2) {
                            a_2.C0(parcel, readInt);
                        } else {
                            timestamp = a_2.p0(parcel, readInt);
                        }
                    } else {
                        configItems = a_2.u(parcel, readInt, ConfigItem.CREATOR);
                    }
                }
                a_2.z(parcel, end);
                // An absent field 1 gives a null list. An absent field 2 gives timestamp 0.
                return new TimedConfigItems(timestamp, configItems);
            }
            case 8: {
                int end = a_2.H0(parcel);
                Bundle bundle = null;
                Integer value = null;
                // value comes from field 3 and timestamp from field 4. Both stay null when
                // missing, because they are boxed.
                Long timestamp = null;
                ArrayList items = null;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    char field = (char) readInt;
                    if (field != 2) {
                        if (field != 3) {
                            if (field != 4) {
                                if (field != 5) {
                                    a_2.C0(parcel, readInt);
                                } else {
                                    // Field 5 holds an untyped list read by k with no creator, as
                                    // in cases 2, 4 and 5.
                                    items = a_2.k(parcel, readInt);
                                }
                            } else {
                                timestamp = a_2.q0(parcel, readInt);
                            }
                        } else {
                            value = a_2.o0(parcel, readInt);
                        }
                    } else {
                        bundle = a_2.j(parcel, readInt);
                    }
                }
                a_2.z(parcel, end);
                // Arguments follow field ids 2 to 5 in order: wrapper, value, timestamp, items.
                return new BundleTimedList(new BundleWrapper(bundle), value, timestamp, items);
            }
            case 9: {
                int end = a_2.H0(parcel);
                Bundle bundle = null;
                Integer firstValue = null;
                // Field 3 fills firstValue, 4 the Long timestamp, and 5 secondValue, so the two
                // Integers sit on either side of the timestamp in both the parcel and the
                // constructor.
                Long timestamp = null;
                Integer secondValue = null;
                ArrayList items = null;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    char field = (char) readInt;
                    if (field != 2) {
                        if (field != 3) {
                            if (field != 4) {
                                if (field != 5) {
                                    if (field != 6) {
                                        a_2.C0(parcel, readInt);
                                    } else {
                                        items = a_2.k(parcel, readInt);
                                    }
                                } else {
                                    secondValue = a_2.o0(parcel, readInt);
                                }
                            } else {
                                timestamp = a_2.q0(parcel, readInt);
                            }
                        } else {
                            firstValue = a_2.o0(parcel, readInt);
                        }
                    } else {
                        bundle = a_2.j(parcel, readInt);
                    }
                }
                a_2.z(parcel, end);
                // The items list at field 6 comes last. Any id above 6 or below 2 reaches C0.
                return new BundleTimedValues(new BundleWrapper(bundle), firstValue, timestamp, secondValue, items);
            }
            case 10: {
                int end = a_2.H0(parcel);
                Bundle bundle = null;
                Integer firstValue = null;
                Long timestamp = null;
                Integer secondValue = null;
                ArrayList configItems = null;
                Integer thirdValue = null;
                // The flag from field 8 is a nullable Boolean, so absence stays distinguishable
                // from false.
                Boolean flag = null;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    switch ((char) readInt) {
                        case 2:
                            bundle = a_2.j(parcel, readInt);
                            break;
                        case 3:
                            firstValue = a_2.o0(parcel, readInt);
                            break;
                        case 4:
                            timestamp = a_2.q0(parcel, readInt);
                            break;
                        case 5:
                            secondValue = a_2.o0(parcel, readInt);
                            break;
                        case 6:
                            // Field 6 is a typed ConfigItem list in the middle of the layout,
                            // followed by another Integer at field 7 and the flag at field 8.
                            configItems = a_2.u(parcel, readInt, ConfigItem.CREATOR);
                            break;
                        case 7:
                            thirdValue = a_2.o0(parcel, readInt);
                            break;
                        case 8:
                            flag = a_2.k0(parcel, readInt);
                            break;
                        default:
                            a_2.C0(parcel, readInt);
                            break;
                    }
                }
                a_2.z(parcel, end);
                // All seven values follow field-id order 2 to 8. Every value except the wrapper
                // may be null.
                return new BundleConfigItemsState(new BundleWrapper(bundle), firstValue, timestamp, secondValue, configItems, thirdValue, flag);
            }
            case 11: {
                int end = a_2.H0(parcel);
                Bundle bundle = null;
                // endTime is declared before startTime but is filled from field 5, while startTime
                // comes from field 4. The constructor takes startTime before endTime.
                Long endTime = null;
                int value = 0;
                Long startTime = null;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    char field = (char) readInt;
                    if (field != 2) {
                        if (field != 3) {
                            if (field != 4) {
                                if (field != 5) {
                                    a_2.C0(parcel, readInt);
                                } else {
                                    endTime = a_2.q0(parcel, readInt);
                                }
                            } else {
                                startTime = a_2.q0(parcel, readInt);
                            }
                        } else {
                            // Field 3 is a primitive int, so a missing field 3 gives 0 while the
                            // two times stay null.
                            value = a_2.n0(parcel, readInt);
                        }
                    } else {
                        bundle = a_2.j(parcel, readInt);
                    }
                }
                a_2.z(parcel, end);
                // For example, a parcel holding field 4 = 1000 and field 5 = 2000 yields startTime
                // 1000 and endTime 2000, with value 0 and a wrapper around null.
                return new BundleTimeRange(new BundleWrapper(bundle), value, startTime, endTime);
            }
            case 12: {
                int end = a_2.H0(parcel);
                Bundle bundle = null;
                Double firstValue = null;
                Double secondValue = null;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    char field = (char) readInt;
                    // The bundle sits at field 1 here, not at field 2 as in the other bundle-based
                    // branches. The two Doubles follow at fields 2 and 3.
                    if (field != 1) {
                        if (field != 2) {
                            if (field != 3) {
                                a_2.C0(parcel, readInt);
                            } else {
                                secondValue = a_2.m0(parcel, readInt);
                            }
                        } else {
                            firstValue = a_2.m0(parcel, readInt);
                        }
                    } else {
                        bundle = a_2.j(parcel, readInt);
                    }
                }
                a_2.z(parcel, end);
                // Both Doubles are boxed and read by m0, so either one can be null when its field
                // is absent.
                return new BundleCoordinates(new BundleWrapper(bundle), firstValue, secondValue);
            }
            case 13: {
                // This branch reads no headers and has no end bound. It reads uri, region, mode
                // and name in exactly this order, so whatever writes an ImageRecord must use the
                // same order, or every later value would be read from the wrong place.
                ImageRecord imageRecord = new ImageRecord();
                imageRecord.uri = (Uri) parcel.readParcelable(Uri.class.getClassLoader());
                // The region is read as a nested Parcelable using PointPair's class loader. Case
                // 14 builds PointPair objects, but only if the creator behind this read is set up
                // with that type.
                imageRecord.region = (PointPair) parcel.readParcelable(PointPair.class.getClassLoader());
                imageRecord.mode = parcel.readInt();
                imageRecord.name = parcel.readString();
                return imageRecord;
            }
            case 14: {
                PointPair pointPair = new PointPair();
                // Two Points are read back to back with no field ids, start first and then end. A
                // writer must emit them in that same order.
                pointPair.start = (Point) parcel.readParcelable(Point.class.getClassLoader());
                pointPair.end = (Point) parcel.readParcelable(Point.class.getClassLoader());
                return pointPair;
            }
            case 15: {
                int end = a_2.H0(parcel);
                PendingIntent pendingIntent = null;
                // message comes from field 4 and pendingIntent from field 3, but the constructor
                // takes version, code, pendingIntent, message, so the last two arguments follow
                // field-id order.
                String message = null;
                int version = 0;
                int code = 0;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    char field = (char) readInt;
                    if (field != 1) {
                        if (field != 2) {
                            if (field != 3) {
                                if (field != 4) {
                                    a_2.C0(parcel, readInt);
                                } else {
                                    message = a_2.p(parcel, readInt);
                                }
                            } else {
                                pendingIntent = (PendingIntent) a_2.n(parcel, readInt, PendingIntent.CREATOR);
                            }
                        } else {
                            code = a_2.n0(parcel, readInt);
                        }
                    } else {
                        version = a_2.n0(parcel, readInt);
                    }
                }
                a_2.z(parcel, end);
                // version is field 1 and code is field 2. Both default to 0 when absent.
                return new ErrorResult(version, code, pendingIntent, message);
            }
            case 16: {
                int end = a_2.H0(parcel);
                String name = null;
                int version = 0;
                // Starts at -1, so a FeatureItem whose field 3 never arrived carries -1 rather
                // than 0. This lets an absent value be told apart from a written 0.
                long value = -1;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    char field = (char) readInt;
                    if (field != 1) {
                        if (field != 2) {
                            if (field != 3) {
                                a_2.C0(parcel, readInt);
                            } else {
                                value = a_2.p0(parcel, readInt);
                            }
                        } else {
                            version = a_2.n0(parcel, readInt);
                        }
                    } else {
                        name = a_2.p(parcel, readInt);
                    }
                }
                a_2.z(parcel, end);
                // Arguments are version, name, value, while the field ids run name 1, version 2,
                // value 3.
                return new FeatureItem(version, name, value);
            }
            case 17: {
                int end = a_2.H0(parcel);
                String name = null;
                int secondValue = 0;
                int firstValue = 0;
                // The boolean at field 1 is read by j0, not by the k0 used for the nullable
                // Booleans, and it is passed as the last constructor argument.
                boolean flag = false;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    char field = (char) readInt;
                    if (field != 1) {
                        if (field != 2) {
                            if (field != 3) {
                                if (field != 4) {
                                    a_2.C0(parcel, readInt);
                                } else {
                                    secondValue = a_2.n0(parcel, readInt);
                                }
                            } else {
                                firstValue = a_2.n0(parcel, readInt);
                            }
                        } else {
                            name = a_2.p(parcel, readInt);
                        }
                    } else {
                        flag = a_2.j0(parcel, readInt);
                    }
                }
                a_2.z(parcel, end);
                // firstValue is field 3 and secondValue is field 4. The name from field 2 comes
                // first in the constructor.
                return new FeatureRequest(name, firstValue, secondValue, flag);
            }
            case 18: {
                int end = a_2.H0(parcel);
                String scopeUri = null;
                int version = 0;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    char field = (char) readInt;
                    if (field != 1) {
                        if (field != 2) {
                            a_2.C0(parcel, readInt);
                        } else {
                            scopeUri = a_2.p(parcel, readInt);
                        }
                    } else {
                        version = a_2.n0(parcel, readInt);
                    }
                }
                a_2.z(parcel, end);
                // Builds the Google Play services Scope from a version at field 1 and its URI
                // string at field 2. The URI stays null if field 2 is absent.
                return new Scope(version, scopeUri);
            }
            case 19: {
                int end = a_2.H0(parcel);
                String statusMessage = null;
                ErrorResult errorResult = null;
                int statusCode = 0;
                PendingIntent pendingIntent = null;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    char field = (char) readInt;
                    if (field != 1) {
                        if (field != 2) {
                            if (field != 3) {
                                if (field != 4) {
                                    a_2.C0(parcel, readInt);
                                } else {
                                    // Field 4 holds a nested ErrorResult decoded through
                                    // ErrorResult.CREATOR. Case 15 of this class builds
                                    // ErrorResult with the same field ids, 1 to 4.
                                    errorResult = (ErrorResult) a_2.n(parcel, readInt, ErrorResult.CREATOR);
                                }
                            } else {
                                pendingIntent = (PendingIntent) a_2.n(parcel, readInt, PendingIntent.CREATOR);
                            }
                        } else {
                            statusMessage = a_2.p(parcel, readInt);
                        }
                    } else {
                        statusCode = a_2.n0(parcel, readInt);
                    }
                }
                a_2.z(parcel, end);
                // Status receives code, message, pending intent and error result. The parcel order
                // is code 1, message 2, intent 3, error result 4, so it matches the constructor
                // order.
                return new Status(statusCode, statusMessage, pendingIntent, errorResult);
            }
            case 20:
                // No end bound and no field loop here. The parcel is handed to ParcelImpl's
                // constructor as it stands, so how much it reads is decided there.
                return new ParcelImpl(parcel);
            case 21: {
                int end = a_2.H0(parcel);
                int version = 0;
                int height = 0;
                Uri uri = null;
                int width = 0;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    char field = (char) readInt;
                    if (field != 1) {
                        if (field != 2) {
                            if (field != 3) {
                                if (field != 4) {
                                    a_2.C0(parcel, readInt);
                                } else {
                                    height = a_2.n0(parcel, readInt);
                                }
                            } else {
                                width = a_2.n0(parcel, readInt);
                            }
                        } else {
                            // The Uri is read with Uri.CREATOR at field 2. The width and height at
                            // fields 3 and 4 default to 0 when they are missing.
                            uri = (Uri) a_2.n(parcel, readInt, Uri.CREATOR);
                        }
                    } else {
                        version = a_2.n0(parcel, readInt);
                    }
                }
                a_2.z(parcel, end);
                // The constructor order, version, uri, width, height, matches field ids 1 to 4.
                return new UriImage(version, uri, width, height);
            }
            case 22: {
                int end = a_2.H0(parcel);
                int version = 0;
                ArrayList records = null;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    char field = (char) readInt;
                    if (field != 1) {
                        if (field != 2) {
                            a_2.C0(parcel, readInt);
                        } else {
                            // Each element of the field 2 list is decoded with
                            // ClientRecord.CREATOR. Case 23 of this class builds ClientRecord.
                            records = a_2.u(parcel, readInt, ClientRecord.CREATOR);
                        }
                    } else {
                        version = a_2.n0(parcel, readInt);
                    }
                }
                a_2.z(parcel, end);
                return new ClientList(version, records);
            }
            case 23: {
                int end = a_2.H0(parcel);
                int id = 0;
                int status = 0;
                int code = 0;
                int kind = 0;
                long startTime = 0;
                long endTime = 0;
                String name = null;
                String description = null;
                // Starts at -1, so a ClientRecord whose field 9 never arrived carries index -1.
                // All other numeric fields default to 0.
                int index = -1;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    // Ids 1 to 9 each have a case. Field 8 fills kind even though kind is declared
                    // among the early ints.
                    switch ((char) readInt) {
                        case 1:
                            id = a_2.n0(parcel, readInt);
                            break;
                        case 2:
                            status = a_2.n0(parcel, readInt);
                            break;
                        case 3:
                            code = a_2.n0(parcel, readInt);
                            break;
                        case 4:
                            startTime = a_2.p0(parcel, readInt);
                            break;
                        case 5:
                            endTime = a_2.p0(parcel, readInt);
                            break;
                        case 6:
                            name = a_2.p(parcel, readInt);
                            break;
                        case 7:
                            description = a_2.p(parcel, readInt);
                            break;
                        case 8:
                            // kind is read from field 8 but is passed to the constructor after the
                            // two strings from fields 6 and 7, just ahead of index.
                            kind = a_2.n0(parcel, readInt);
                            break;
                        case 9:
                            index = a_2.n0(parcel, readInt);
                            break;
                        default:
                            a_2.C0(parcel, readInt);
                            break;
                    }
                }
                a_2.z(parcel, end);
                // The two times are primitive longs read by p0, so missing times become 0. The
                // strings stay null.
                return new ClientRecord(id, status, code, startTime, endTime, name, description, kind, index);
            }
            case 24: {
                int end = a_2.H0(parcel);
                int version = 0;
                boolean firstFlag = false;
                boolean secondFlag = false;
                int firstValue = 0;
                int secondValue = 0;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    char field = (char) readInt;
                    if (field != 1) {
                        if (field != 2) {
                            if (field != 3) {
                                if (field != 4) {
                                    if (field != 5) {
                                        a_2.C0(parcel, readInt);
                                    } else {
                                        secondValue = a_2.n0(parcel, readInt);
                                    }
                                } else {
                                    firstValue = a_2.n0(parcel, readInt);
                                }
                            } else {
                                // Both flags are primitive booleans from fields 2 and 3, so a
                                // missing flag reads as false.
                                secondFlag = a_2.j0(parcel, readInt);
                            }
                        } else {
                            firstFlag = a_2.j0(parcel, readInt);
                        }
                    } else {
                        version = a_2.n0(parcel, readInt);
                    }
                }
                a_2.z(parcel, end);
                // Arguments follow field-id order 1 to 5. Case 26 reads a nested ClientFlags at
                // its field 1 through ClientFlags.CREATOR.
                return new ClientFlags(version, firstFlag, secondFlag, firstValue, secondValue);
            }
            case 25: {
                int end = a_2.H0(parcel);
                Bundle extras = null;
                ClientRequest clientRequest = null;
                int connectionType = 0;
                FeatureItem[] features = null;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    char field = (char) readInt;
                    if (field != 1) {
                        if (field != 2) {
                            if (field != 3) {
                                if (field != 4) {
                                    a_2.C0(parcel, readInt);
                                } else {
                                    clientRequest = (ClientRequest) a_2.n(parcel, readInt, ClientRequest.CREATOR);
                                }
                            } else {
                                connectionType = a_2.n0(parcel, readInt);
                            }
                        } else {
                            // Field 2 is a FeatureItem array decoded with FeatureItem.CREATOR by
                            // t, giving a typed array rather than a list.
                            features = (FeatureItem[]) a_2.t(parcel, readInt, FeatureItem.CREATOR);
                        }
                    } else {
                        extras = a_2.j(parcel, readInt);
                    }
                }
                a_2.z(parcel, end);
                // Unlike the other tagged branches, the result is built with the no-argument
                // constructor and its four fields are then assigned directly. Any other fields of
                // ClientResponse therefore keep whatever that constructor sets.
                ClientResponse clientResponse = new ClientResponse();
                clientResponse.extras = extras;
                clientResponse.features = features;
                clientResponse.connectionType = connectionType;
                // request comes from field 4 through ClientRequest.CREATOR. Case 26 of this class
                // builds ClientRequest.
                clientResponse.request = clientRequest;
                return clientResponse;
            }
            case 26: {
                int end = a_2.H0(parcel);
                int[] firstIds = null;
                ClientFlags clientFlags = null;
                int[] secondIds = null;
                boolean firstFlag = false;
                boolean secondFlag = false;
                int value = 0;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    switch ((char) readInt) {
                        case 1:
                            clientFlags = (ClientFlags) a_2.n(parcel, readInt, ClientFlags.CREATOR);
                            break;
                        case 2:
                            firstFlag = a_2.j0(parcel, readInt);
                            break;
                        case 3:
                            secondFlag = a_2.j0(parcel, readInt);
                            break;
                        case 4: {
                            // The int array field has no helper call of its own. r0 supplies a
                            // length, and a length of 0 makes the array null instead of being
                            // read.
                            int length = a_2.r0(parcel, readInt);
                            // The position is saved before createIntArray reads, so that the jump
                            // below is measured from where the array data starts.
                            int dataPosition = parcel.dataPosition();
                            if (length != 0) {
                                firstIds = parcel.createIntArray();
                                // Moves the position to the saved start plus the length, whatever
                                // createIntArray consumed. For example, a start of 200 and a
                                // length of 16 leave the parcel at 216, ready for the next header.
                                parcel.setDataPosition(dataPosition + length);
                                break;
                            } else {
                                firstIds = null;
                                break;
                            }
                        }
                        case 5:
                            value = a_2.n0(parcel, readInt);
                            break;
                        case 6: {
                            int length = a_2.r0(parcel, readInt);
                            int dataPosition = parcel.dataPosition();
                            // Field 6 uses the same length-and-reposition steps as field 4,
                            // filling secondIds instead.
                            if (length != 0) {
                                secondIds = parcel.createIntArray();
                                parcel.setDataPosition(dataPosition + length);
                                break;
                            } else {
                                secondIds = null;
                                break;
                            }
                        }
                        default:
                            a_2.C0(parcel, readInt);
                            break;
                    }
                }
                a_2.z(parcel, end);
                // The constructor order, flags, firstFlag, secondFlag, firstIds, value, secondIds,
                // matches field ids 1 to 6.
                return new ClientRequest(clientFlags, firstFlag, secondFlag, firstIds, value, secondIds);
            }
            default: {
                int end = a_2.H0(parcel);
                // Reached for every type outside 0 to 26. The scopes, extras and both feature
                // arrays start at defaults, so a parcel without those fields yields the defaults
                // rather than null.
                Scope[] defaultScopes = ClientSettings.DEFAULT_SCOPES;
                // A fresh Bundle is made on each call, so every ClientSettings decoded without
                // field 7 gets its own empty Bundle instead of a shared one.
                Bundle defaultExtras = new Bundle();
                String attributionTag = null;
                IBinder binder = null;
                Account account = null;
                Scope[] scopes = defaultScopes;
                Bundle extras = defaultExtras;
                FeatureItem[] defaultFeatures = ClientSettings.DEFAULT_FEATURES;
                FeatureItem[] features = defaultFeatures;
                String packageName = null;
                int versionCode = 0;
                int serviceId = 0;
                int clientVersion = 0;
                int requestType = 0;
                boolean telemetryRequested = false;
                boolean telemetryEnabled = false;
                // Ids 1 to 15 match what writeClientSettings emits. Changing an id on either side
                // without the other breaks the round trip.
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    switch ((char) readInt) {
                        case 1:
                            versionCode = a_2.n0(parcel, readInt);
                            break;
                        case 2:
                            serviceId = a_2.n0(parcel, readInt);
                            break;
                        case 3:
                            clientVersion = a_2.n0(parcel, readInt);
                            break;
                        case 4:
                            packageName = a_2.p(parcel, readInt);
                            break;
                        // The binder uses the same length, read, reposition steps as the int
                        // arrays in case 26. A length of 0 gives a null binder.
                        case 5: {
                            int length = a_2.r0(parcel, readInt);
                            int dataPosition = parcel.dataPosition();
                            if (length != 0) {
                                binder = parcel.readStrongBinder();
                                parcel.setDataPosition(dataPosition + length);
                                break;
                            } else {
                                binder = null;
                                break;
                            }
                        }
                        case 6:
                            scopes = (Scope[]) a_2.t(parcel, readInt, Scope.CREATOR);
                            break;
                        case 7:
                            extras = a_2.j(parcel, readInt);
                            break;
                        // The char literal '\b' is 8, the id writeClientSettings uses for the
                        // Account.
                        case '\b':
                            account = (Account) a_2.n(parcel, readInt, Account.CREATOR);
                            break;
                        // '\t' is 9. Grouped with default, it goes to C0, which matches the writer
                        // never emitting field 9.
                        case '\t':
                        default:
                            a_2.C0(parcel, readInt);
                            break;
                        // '\n' is 10, the default feature array. Id 11 just below fills features,
                        // mirroring the two writer calls.
                        case '\n':
                            defaultFeatures = (FeatureItem[]) a_2.t(parcel, readInt, FeatureItem.CREATOR);
                            break;
                        case 11:
                            features = (FeatureItem[]) a_2.t(parcel, readInt, FeatureItem.CREATOR);
                            break;
                        // '\f' is 12, the telemetry-requested flag. '\r' just below is 13, the
                        // request type.
                        case '\f':
                            telemetryRequested = a_2.j0(parcel, readInt);
                            break;
                        case '\r':
                            requestType = a_2.n0(parcel, readInt);
                            break;
                        case 14:
                            telemetryEnabled = a_2.j0(parcel, readInt);
                            break;
                        case 15:
                            attributionTag = a_2.p(parcel, readInt);
                            break;
                    }
                }
                a_2.z(parcel, end);
                // Fourteen values go to the constructor in field-id order, skipping the unused id
                // 9, which is the same order writeClientSettings reads them from the settings
                // object.
                return new ClientSettings(versionCode, serviceId, clientVersion, packageName, binder, scopes, extras, account, defaultFeatures, features, telemetryRequested, requestType, telemetryEnabled, attributionTag);
            }
        }
    }

    @Override
    public final Object[] newArray(int size) {
        switch (this.type) {
            case 0:
                return new BundleRecord[size];
            case 1:
                return new BundleIntRecord[size];
            case 2:
                return new BundleWrapperList[size];
            case 3:
                return new BundleConfigGroup[size];
            case 4:
                return new ButtonClickState[size];
            case 5:
                return new TimedList[size];
            case 6:
                return new BundleConfigItems[size];
            case 7:
                return new TimedConfigItems[size];
            case 8:
                return new BundleTimedList[size];
            case 9:
                return new BundleTimedValues[size];
            case 10:
                return new BundleConfigItemsState[size];
            case 11:
                return new BundleTimeRange[size];
            case 12:
                return new BundleCoordinates[size];
            case 13:
                return new ImageRecord[size];
            case 14:
                return new PointPair[size];
            case 15:
                return new ErrorResult[size];
            case 16:
                return new FeatureItem[size];
            case 17:
                return new FeatureRequest[size];
            case 18:
                return new Scope[size];
            case 19:
                return new Status[size];
            case 20:
                return new ParcelImpl[size];
            case 21:
                return new UriImage[size];
            case 22:
                return new ClientList[size];
            case 23:
                return new ClientRecord[size];
            case 24:
                return new ClientFlags[size];
            case 25:
                return new ClientResponse[size];
            case 26:
                return new ClientRequest[size];
            // Mirrors the default branch of createFromParcel: any type outside 0 to 26 allocates
            // ClientSettings[size].
            default:
                return new ClientSettings[size];
        }
    }
}
