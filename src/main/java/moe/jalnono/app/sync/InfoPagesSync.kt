/*
 * Adapts locally stored info pages to the sync layer under the name "info-pages", identifying each
 * page by its data type, name and source type. Local rows become InfoPageRecord values for
 * sending, and received records become InfoPage entities that keep the local row id when one
 * exists.
 */
package moe.jalnono.app.sync

import moe.jalnono.app.api.server.dto.InfoPageKey
import moe.jalnono.app.api.server.dto.InfoPageRecord
import moe.jalnono.app.db.AppDatabase
import moe.jalnono.app.db.entity.InfoPage

object InfoPagesSync : TypedSyncResource<Any, Any, Any>() {
    override val name = "info-pages"
    override val keySerializer = InfoPageKey.serializer()
    override val recordSerializer = InfoPageRecord.serializer()

    /**
     * Both keyOf and keyOfRecord build the same dataType, name, sourceType triple, so a local page
     * and a received record for that page yield matching keys.
     */
    override fun keyOf(entity: Any) = (entity as InfoPage)
        .let { InfoPageKey(it.dataType, it.name, it.sourceType) }

    override fun keyOfRecord(record: Any): InfoPageKey = (record as InfoPageRecord)
        .let { InfoPageKey(it.dataType, it.name, it.sourceType) }

    /**
     * The DAO takes name first, then dataType and sourceType, which differs from the key's field
     * order.
     */
    override suspend fun findLocal(database: AppDatabase, key: Any): InfoPage? = (key as InfoPageKey)
        .let { database.infoPageDao.findByName(it.name, it.dataType, it.sourceType) }

    override suspend fun saveLocal(database: AppDatabase, entity: Any) {
        database.infoPageDao.upsert(entity as InfoPage)
    }

    override suspend fun allLocal(database: AppDatabase): List<InfoPage> = database.infoPageDao.getAll()

    override suspend fun deleteLocal(database: AppDatabase, key: Any) {
        val page = (key as InfoPageKey).let { database.infoPageDao.findByName(it.name, it.dataType, it.sourceType) }
        // A key with no matching local page makes the delete a no-op.
        if (page != null) {
            database.infoPageDao.delete(page)
        }
    }

    override fun toRecord(entity: Any): InfoPageRecord = (entity as InfoPage).run {
        // Arguments are positional and must follow InfoPageRecord's constructor order; the
        // entity's index and type fill the fields that toEntity reads back as sortIndex and
        // typeLabel.
        InfoPageRecord(name, otherName, img, pageUrl, flag, area, index, news, summary, type, upTime, dataType, sourceType)
    }

    override fun toEntity(recordValue: Any, existing: Any?): InfoPage =
        (recordValue as InfoPageRecord).run {
            InfoPage(
                id = (existing as InfoPage?)?.id ?: 0,
                name = name,
                otherName = otherName,
                img = img,
                pageUrl = pageUrl,
                dataType = dataType,
                sourceType = sourceType,
                flag = flag,
                area = area,
                index = sortIndex,
                news = news,
                summary = summary,
                type = typeLabel,
                upTime = upTime,
            )
        }
}
