package app.browser;

import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function0;

import com.talvono.browser.oversea.appsearch.AppSearchSuggestionView;
import com.talvono.browser.oversea.base.utils.InfoUtils;

/** App cases split from ComponentSupplier whose members the tree does not hold (InfoUtils.getBasicInfo and
 * getExtendedInfo, AppSearchSuggestionView.viewType); no caller constructs kinds 1, 2, 14. */
public final class ComponentSupplierLibraryCases implements Function0 {
	// Selects which component this supplier creates.
	public final int kind;

	public ComponentSupplierLibraryCases(int kind) {
		this.kind = kind;
	}

	@Override
	public final Object invoke() {
		return switch (this.kind) {
			case 1 -> InfoUtils.getBasicInfo();
			case 2 -> InfoUtils.getExtendedInfo();
			case 14 -> {
				int viewType = AppSearchSuggestionView.viewType;
				// An empty array, so the ConcatAdapter starts with no child adapters.
				RecyclerView.Adapter[] adapterArr = new RecyclerView.Adapter[0];
				yield new ConcatAdapter(adapterArr);
			}
			default -> throw new IllegalArgumentException("kind " + this.kind);
		};
	}
}
