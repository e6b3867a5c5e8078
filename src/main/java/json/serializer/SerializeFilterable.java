/*
 * Holds the serialization filters attached to one serializer object and applies them together with
 * the filters registered on the JSONSerializer context. Each filter list starts null and is
 * created by its getter on first use, which also clears writeDirect. isWriteDirect combines that
 * flag with the writer's and the context's flags, so callers can skip the filter path entirely.
 * Each apply and process method runs the context's filters before this object's own. Property
 * filters stop at the first rejection, while name and value filters are chained, each receiving
 * the previous filter's output.
 */
package json.serializer;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.deserializer.ExtraProcessor;
import com.alibaba.fastjson.serializer.AfterFilter;
import com.alibaba.fastjson.serializer.BeanContext;
import com.alibaba.fastjson.serializer.BeforeFilter;
import com.alibaba.fastjson.serializer.ContextValueFilter;
import com.alibaba.fastjson.serializer.JSONSerializer;
import com.alibaba.fastjson.serializer.NameFilter;
import com.alibaba.fastjson.serializer.PropertyFilter;
import com.alibaba.fastjson.serializer.PropertyPreFilter;
import com.alibaba.fastjson.serializer.SerializeFilter;
import com.alibaba.fastjson.serializer.SerializeFilterableAccess;
import com.alibaba.fastjson.serializer.SerializeWriter;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.alibaba.fastjson.serializer.ValueFilter;

import java.util.ArrayList;
import java.util.List;

public abstract class SerializeFilterable {
    public List<BeforeFilter> beforeFilters = null;
    public List<AfterFilter> afterFilters = null;
    public List<PropertyFilter> propertyFilters = null;
    public List<PropertyPreFilter> propertyPreFilters = null;
    public List<NameFilter> nameFilters = null;
    public List<ValueFilter> valueFilters = null;
    public List<ContextValueFilter> contextValueFilters = null;

    public List<ExtraProcessor> extraProcessors = null;

    /**
     * Stays true until a filter list is created through one of the getters. The shown code never
     * sets it back to true.
     */
    public boolean writeDirect = true;

    /**
     * A filter that implements several filter interfaces goes into every matching list. For
     * example, an object that is both a NameFilter and a ValueFilter is called in processKey and
     * in processValue. Null is ignored, and adding a filter of any listed kind clears writeDirect
     * through the getters.
     */
    public void addFilter(SerializeFilter filter) {
        if (filter == null) {
            return;
        }

        if (filter instanceof PropertyPreFilter) {
            this.getPropertyPreFilters().add((PropertyPreFilter) filter);
        }

        if (filter instanceof NameFilter) {
            this.getNameFilters().add((NameFilter) filter);
        }

        if (filter instanceof ValueFilter) {
            this.getValueFilters().add((ValueFilter) filter);
        }

        if (filter instanceof ContextValueFilter) {
            this.getContextValueFilters().add((ContextValueFilter) filter);
        }

        if (filter instanceof PropertyFilter) {
            this.getPropertyFilters().add((PropertyFilter) filter);
        }

        if (filter instanceof BeforeFilter) {
            this.getBeforeFilters().add((BeforeFilter) filter);
        }

        if (filter instanceof AfterFilter) {
            this.getAfterFilters().add((AfterFilter) filter);
        }

        if (filter instanceof ExtraProcessor) {
            this.getExtraProcessors().add((ExtraProcessor) filter);
        }
    }

    /**
     * Returns false as soon as any pre-filter rejects the property, checking context filters
     * before this object's. When there are no filters at all, the property is kept.
     */
    public boolean applyPropertyPreFilter(JSONSerializer serializeContext, Object object, String propertyName) {
        List<PropertyPreFilter> contextFilters = SerializeFilterableAccess.propertyPreFilters(serializeContext);
        if (contextFilters != null) {
            for (PropertyPreFilter contextFilter : contextFilters) {
                if (!contextFilter.apply(serializeContext, object, propertyName)) {
                    return false;
                }
            }
        }

        List<PropertyPreFilter> filters = this.propertyPreFilters;
        if (filters != null) {
            for (PropertyPreFilter filter : filters) {
                if (!filter.apply(serializeContext, object, propertyName)) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Same order and short-circuit as applyPropertyPreFilter, but these filters are not given the
     * context.
     */
    public boolean applyPropertyFilter(JSONSerializer serializeContext, Object object, String propertyName, Object current) {
        {
            List<PropertyFilter> contextFilters = SerializeFilterableAccess.propertyFilters(serializeContext);
            if (contextFilters != null) {
                for (PropertyFilter contextFilter : contextFilters) {
                    if (!contextFilter.apply(object, propertyName, current)) {
                        return false;
                    }
                }
            }
        }

        List<PropertyFilter> filters = this.propertyFilters;
        if (filters != null) {
            for (PropertyFilter filter : filters) {
                if (!filter.apply(object, propertyName, current)) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Creates the list on first call and clears writeDirect, as do the getters below. The returned
     * list is the live field, so adding to it registers a filter. Calling a getter without adding
     * anything still turns off direct writing.
     */
    public List<AfterFilter> getAfterFilters() {
        if (afterFilters == null) {
            afterFilters = new ArrayList<AfterFilter>();
            writeDirect = false;
        }
        return afterFilters;
    }

    public List<BeforeFilter> getBeforeFilters() {
        if (beforeFilters == null) {
            beforeFilters = new ArrayList<BeforeFilter>();
            writeDirect = false;
        }
        return beforeFilters;
    }

    public List<ContextValueFilter> getContextValueFilters() {
        if (contextValueFilters == null) {
            contextValueFilters = new ArrayList<ContextValueFilter>();
            writeDirect = false;
        }
        return contextValueFilters;
    }

    public List<ExtraProcessor> getExtraProcessors() {
        if (extraProcessors == null) {
            extraProcessors = new ArrayList<ExtraProcessor>();
            writeDirect = false;
        }
        return extraProcessors;
    }

    public List<NameFilter> getNameFilters() {
        if (nameFilters == null) {
            nameFilters = new ArrayList<NameFilter>();
            writeDirect = false;
        }
        return nameFilters;
    }

    public List<PropertyFilter> getPropertyFilters() {
        if (propertyFilters == null) {
            propertyFilters = new ArrayList<PropertyFilter>();
            writeDirect = false;
        }
        return propertyFilters;
    }

    public List<PropertyPreFilter> getPropertyPreFilters() {
        if (propertyPreFilters == null) {
            propertyPreFilters = new ArrayList<PropertyPreFilter>();
            writeDirect = false;
        }
        return propertyPreFilters;
    }

    public List<ValueFilter> getValueFilters() {
        if (valueFilters == null) {
            valueFilters = new ArrayList<ValueFilter>();
            writeDirect = false;
        }
        return valueFilters;
    }

    /**
     * Each name filter receives the key returned by the previous one, with context filters first.
     * Filters renaming "a" to "b" and then "b" to "c" produce "c". With no filters, the input key
     * is returned unchanged.
     */
    public String processKey(JSONSerializer serializeContext, Object object, String key, Object propertyValue) {
        {
            List<NameFilter> nameFilters = SerializeFilterableAccess.nameFilters(serializeContext);
            if (nameFilters != null) {
                for (NameFilter nameFilter : nameFilters) {
                    key = nameFilter.process(object, key, propertyValue);
                }
            }
        }

        List<NameFilter> nameFilters = this.nameFilters;

        if (nameFilters != null) {
            for (NameFilter nameFilter : nameFilters) {
                key = nameFilter.process(object, key, propertyValue);
            }
        }

        return key;
    }

    public Object processValue(JSONSerializer serializeContext, BeanContext propertyInfo, Object object, String key, Object propertyValue) {
        // Before filtering, a non-null value may be rewritten. With WriteNonStringValueAsString
        // on, a Number or Boolean becomes its toString form, so 42 becomes "42". Otherwise, a
        // property marked jsonDirect has its value cast to String and parsed as JSON. The string
        // conversion takes precedence over the JSON parse.
        if (propertyValue != null) {
            final SerializeWriter out = serializeContext.out;
            if (out.isEnabled(SerializerFeature.WriteNonStringValueAsString) && (propertyValue instanceof Number || propertyValue instanceof Boolean)) {
                propertyValue = propertyValue.toString();
            } else if (propertyInfo != null && propertyInfo.isJsonDirect()) {
                propertyValue = JSON.parse((String) propertyValue);
            }
        }

        {
            // Four stages run in a fixed order: context ValueFilters, own ValueFilters, context
            // ContextValueFilters, then own ContextValueFilters. Each stage receives the previous
            // stage's output, so a null returned by one filter is passed on to the next.
            List<ValueFilter> valueFilters = SerializeFilterableAccess.valueFilters(serializeContext);
            if (valueFilters != null) {
                for (ValueFilter valueFilter : valueFilters) {
                    propertyValue = valueFilter.process(object, key, propertyValue);
                }
            }
        }

        List<ValueFilter> valueFilters = this.valueFilters;
        if (valueFilters != null) {
            for (ValueFilter valueFilter : valueFilters) {
                propertyValue = valueFilter.process(object, key, propertyValue);
            }
        }

        {
            List<ContextValueFilter> contextValueFilters = SerializeFilterableAccess.contextValueFilters(serializeContext);
            if (contextValueFilters != null) {
                for (ContextValueFilter valueFilter : contextValueFilters) {
                    propertyValue = valueFilter.process(propertyInfo, object, key, propertyValue);
                }
            }
        }

        List<ContextValueFilter> contextValueFilters = this.contextValueFilters;
        if (contextValueFilters != null) {
            for (ContextValueFilter contextValueFilter : contextValueFilters) {
                propertyValue = contextValueFilter.process(propertyInfo, object, key, propertyValue);
            }
        }

        return propertyValue;
    }

    /**
     * 判断是否可直接写（即无过滤）
     *
     * @return 是否可直接写
     */
    public boolean isWriteDirect(JSONSerializer serializeContext) {
        // Direct writing needs all three flags to be true: the writer's, this object's and the
        // context's. This object's flag turns false as soon as any of its filter lists exists.
        return SerializeFilterableAccess.writeDirect(serializeContext.out) && writeDirect && SerializeFilterableAccess.writeDirect(serializeContext);
    }
}
