/*
 * A Room database at schema version 1 with no exported schema. It lists LikedPostEntity as its
 * entity and exposes the DAOs.
 */
package com.milenex.general.data;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import app.database.WalletDao;

import app.database.LikedPostEntity;
import feed.domain.LikedPostDao;

/** The app's local database: the ids of the posts the user liked. */
@Database(entities = {LikedPostEntity.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    public abstract LikedPostDao likedPostDao();

    public abstract WalletDao walletDao();
}
