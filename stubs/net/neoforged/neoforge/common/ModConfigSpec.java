// Stand-in for NeoForge's ModConfigSpec.
package net.neoforged.neoforge.common;

public class ModConfigSpec
{
    public static class Builder
    {
        public Builder comment(String... comment)
        {
            return this;
        }

        public void push(String path)
        {
        }

        public void pop()
        {
        }

        public BooleanValue define(String path, boolean defaultValue)
        {
            BooleanValue value = new BooleanValue();
            value.set(defaultValue);

            return value;
        }

        /**
         * min and max are ignored; NeoForge corrects out-of-range values on load.
         */
        public IntValue defineInRange(String path, int defaultValue, int min, int max)
        {
            IntValue value = new IntValue();
            value.set(defaultValue);

            return value;
        }

        public ModConfigSpec build()
        {
            return new ModConfigSpec();
        }
    }

    public static class ConfigValue<T>
    {
        private T value;

        public T get()
        {
            return this.value;
        }

        public void set(T value)
        {
            this.value = value;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean>
    {
    }

    public static class IntValue extends ConfigValue<Integer>
    {
    }
}
