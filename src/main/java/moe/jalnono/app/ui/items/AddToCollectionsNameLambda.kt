package moe.jalnono.app.ui.items

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import moe.jalnono.app.db.entity.FavoriteCollection

// Label content showing a collection's name
private fun collectionNameLabel(collection: FavoriteCollection): @Composable () -> Unit = {
    Text(text = collection.name)
}
