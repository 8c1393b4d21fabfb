/*
 * Maps AudioBean objects to rows of the AUDIO_BEAN table through greenDAO, with an
 * auto-incremented "_id" key and six data columns. The Properties ordinals, the column order in
 * createTable, the 1-based bind positions and the 0-based cursor offsets all describe the same
 * seven-column layout, so they must change together. Writes go through bindValues; reads go
 * through readKey and readEntity. After an insert, updateKeyAfterInsert copies the generated row
 * id back into the entity. DaoSession builds the instance with its own config and registers it for
 * AudioBean.
 */
package com.elmelio.audioclip.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class AudioBeanDao extends AbstractDao<AudioBean, Long> {

    public static final String TABLENAME = "AUDIO_BEAN";

    /**
     * Properties of entity AudioBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column's ordinal: bindValues binds it at ordinal+1 and
         * readEntity reads it at offset+ordinal. The boolean marks Id as the primary key, stored
         * in the "_id" column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Path = new Property(2, String.class, "path", false, "PATH");
        public final static Property Album = new Property(3, String.class, "album", false, "ALBUM");
        public final static Property Artist = new Property(4, String.class, "artist", false, "ARTIST");
        /**
         * Size and Duration use the primitive long, so their columns are NOT NULL and are bound
         * and read without null checks.
         */
        public final static Property Size = new Property(5, long.class, "size", false, "SIZE");
        public final static Property Duration = new Property(6, long.class, "duration", false, "DURATION");
    }


    public AudioBeanDao(DaoConfig config) {
        super(config);
    }
    
    public AudioBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // a database that already has the table does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order here fixes the cursor positions that readKey and readEntity read.
        db.execSQL("CREATE TABLE " + constraint + "\"AUDIO_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"PATH\" TEXT," + // 2: path
                "\"ALBUM\" TEXT," + // 3: album
                "\"ARTIST\" TEXT," + // 4: artist
                "\"SIZE\" INTEGER NOT NULL ," + // 5: size
                "\"DURATION\" INTEGER NOT NULL );"); // 6: duration
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AUDIO_BEAN\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, AudioBean entity) {
        // Bindings persist on a reused statement, so they are cleared first. A null field that is
        // skipped below is then bound as NULL rather than keeping the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, which lets AUTOINCREMENT choose the key on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(3, path);
        }
 
        String album = entity.getAlbum();
        if (album != null) {
            stmt.bindString(4, album);
        }
 
        String artist = entity.getArtist();
        if (artist != null) {
            stmt.bindString(5, artist);
        }
        stmt.bindLong(6, entity.getSize());
        stmt.bindLong(7, entity.getDuration());
    }

    /**
     * Mirrors the DatabaseStatement variant above for a raw Android SQLiteStatement; the two must
     * bind identical positions.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AudioBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(3, path);
        }
 
        String album = entity.getAlbum();
        if (album != null) {
            stmt.bindString(4, album);
        }
 
        String artist = entity.getArtist();
        if (artist != null) {
            stmt.bindString(5, artist);
        }
        stmt.bindLong(6, entity.getSize());
        stmt.bindLong(7, entity.getDuration());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets the entity's columns begin anywhere in the row. With offset 3, for
        // example, the key is read from column 3, and a NULL there yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public AudioBean readEntity(Cursor cursor, int offset) {
        // The fields are read in constructor order, offset+0 through offset+6. The text columns
        // map NULL to null. Size and duration are read directly, relying on their NOT NULL
        // columns.
        AudioBean entity = new AudioBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // path
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // album
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // artist
            cursor.getLong(offset + 5), // size
            cursor.getLong(offset + 6) // duration
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, AudioBean entity, int offset) {
        // Fills an existing instance in place, using the same column mapping as the constructing
        // variant.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPath(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAlbum(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setArtist(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSize(cursor.getLong(offset + 5));
        entity.setDuration(cursor.getLong(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(AudioBean entity, long rowId) {
        // Writes the database-assigned row id into the entity, so later updates and deletes on the
        // same object find its row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(AudioBean entity) {
        // A null entity yields a null key instead of an exception; hasKey has no such guard and
        // dereferences the entity directly.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(AudioBean entity) {
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows update calls on this entity type.
        return true;
    }
    
}
