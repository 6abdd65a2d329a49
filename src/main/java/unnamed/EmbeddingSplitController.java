/*
 * Bridges the window extensions' activity embedding component to the app's split and rule types.
 * Split info lists from the component are filtered to SplitInfo entries, converted by the mapper
 * and delivered to a TaggedDelegate. Embedding rules go the other way: the mapper converts them
 * with the context, and the result is handed to the component. How callbacks are registered
 * depends on the version value, which the constructor sets to 5.
 */
package unnamed;

import android.content.Context;

import androidx.window.extensions.core.util.function.Consumer;
import androidx.window.extensions.embedding.ActivityEmbeddingComponent;
import androidx.window.extensions.embedding.SplitInfo;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class EmbeddingSplitController implements EmbeddingInterface {
	public final ActivityEmbeddingComponent embeddingComponent;
	public final SplitAttributesMapper ruleMapper;
	public final TaggedDelegate callbackAdapter;
	public final Context context;
	public final VersionInfo versionHolder;

	public EmbeddingSplitController(
		ActivityEmbeddingComponent embeddingComponent,
		SplitAttributesMapper ruleMapper,
		TaggedDelegate callbackAdapter,
		Context context
	) {
		super();
		this.embeddingComponent = embeddingComponent;
		this.ruleMapper = ruleMapper;
		this.callbackAdapter = callbackAdapter;
		this.context = context;
		// With 5 here, registerCallbacks takes the branch that also registers the activity stack
		// callback.
		versionHolder = new VersionInfo(5);
	}

	public static final void dispatchSplitInfo(
		TaggedDelegate callback,
		EmbeddingSplitController controller,
		List list
	) {
		// Elements of other types are dropped before conversion, and an empty list still reaches
		// the mapper and the callback.
		ArrayList arrayList = new ArrayList<>();
		for (Object element : (Iterable) list) {
			if (element instanceof SplitInfo) {
				arrayList.add(element);
			}
		}
		callback.deliver(controller.ruleMapper.updateSplitAttributes(arrayList));
	}

	public final void registerSplitCallback(TaggedDelegate consumer) {
		SplitInfoConsumer splitInfoConsumer = new SplitInfoConsumer(consumer, this);
		embeddingComponent.setSplitInfoCallback((Consumer) splitInfoConsumer);
	}

	/**
	 * Version 1 sets the callback by reflection, using a proxy of the delegate's consumer class.
	 * Versions 2 to 4 register only the split callback, and 5 and up also register an activity
	 * stack callback on an InlineExecutor. Version 0 or below registers nothing, and any throwable
	 * is rethrown unchecked.
	 */
	public final void registerCallbacks(TaggedDelegate callback) {
		try {
			int version = versionHolder.value;
			if (version == 1) {
				// 旧バージョンのみ対応するため、リフレクションでConsumerのプロキシを登録する
				ActivityEmbeddingComponent component = embeddingComponent;
				Object[] invokeArgs = new Object[1];
				TypeRef listType = ClassRefs.get(List.class);
				CallbackFunction onSplitInfo = new CallbackFunction(3, callback, this);
				Class componentClass = component.getClass();
				Class[] proxyInterfaces = new Class[1];
				Class[] parameterTypes = new Class[1];
				TaggedDelegate adapter = callbackAdapter;
				parameterTypes[0] = adapter.consumerClass();
				// The parameter type comes from the delegate's consumer class, so the lookup
				// throws NoSuchMethodException if the component has no matching overload.
				Method method = componentClass.getMethod("setSplitInfoCallback", parameterTypes);
				ConsumerInvocationHandler handler = new ConsumerInvocationHandler(listType, onSplitInfo, 0);
				ClassLoader loader = (ClassLoader) adapter.classLoader;
				proxyInterfaces[0] = adapter.consumerClass();
				invokeArgs[0] = Proxy.newProxyInstance(loader, proxyInterfaces, handler);
				method.invoke(component, invokeArgs);
				return;
			}
			if (2 <= version && version < 5) {
				registerSplitCallback(callback);
				return;
			}
			if (5 <= version && version <= Integer.MAX_VALUE) {
				registerSplitCallback(callback);
				embeddingComponent.registerActivityStackCallback(new InlineExecutor(3),
						(Consumer) new ActivityStackConsumer(callback, ruleMapper));
			}
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	public final void applyEmbeddingRules(Set set) {
		// 各要素がEmbeddingRuleItemであることを確認する
		for (EmbeddingRuleItem embeddingRule : (Set<EmbeddingRuleItem>) set) {
		}
		set = ruleMapper.toExtensionRules(context, set);
		embeddingComponent.setEmbeddingRules(set);
	}

	/**
	 * Throws the given throwable unchanged; the RuntimeException return type only lets callers
	 * write throw.
	 */
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
