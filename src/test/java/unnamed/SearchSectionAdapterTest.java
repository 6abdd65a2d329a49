package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;

import java.util.Collections;

import jp.co.evbelio.android.launcher.model.gson.RecommendGson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The search portal's cards: the waiting recommend card is filled in place, the weather card appends. */
@RunWith(RobolectricTestRunner.class)
public class SearchSectionAdapterTest {

    @Test
    public void recommendCardIsFilledInPlaceAndWeatherAppends() {
        Context context = RuntimeEnvironment.getApplication();
        SearchSectionAdapter adapter = new SearchSectionAdapter(context);
        assertNull(adapter.findSection(SearchSectionAdapter.TYPE_WEATHER));

        adapter.setSection(null, -1); // the recommend card, waiting for its data
        adapter.addSection(new WeatherSection(context), -1);
        RecommendGson recommend = new RecommendGson();
        recommend.result = Collections.emptyList();
        adapter.setSection(recommend, 1);

        assertEquals(2, adapter.getItemCount());
        assertSame(recommend, adapter.findSection(SearchSectionAdapter.TYPE_RECOMMEND).second);
        assertEquals(1, (int) (Integer) adapter.findSection(SearchSectionAdapter.TYPE_WEATHER).first);
        assertEquals(SearchSectionAdapter.TYPE_WEATHER, adapter.getItemViewType(1));
    }
}
