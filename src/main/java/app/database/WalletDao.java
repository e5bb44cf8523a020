package app.database;

import androidx.room.Dao;

/** The wallet DAO that the wallet view model's binding asks for; it has no queries. */
@Dao
public interface WalletDao {
}
