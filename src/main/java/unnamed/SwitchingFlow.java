/*
 * A buffered flow with two behaviours chosen by kind. Kind 0 runs a single block against the send
 * scope. Kind 1 treats source as an iterable of flows and merges them by launching one coroutine
 * per flow, all sending into one shared collector. create rebuilds the same kind with a new
 * context, capacity and overflow policy, and only kind 1 supplies its own producer.
 */
package unnamed;

import kotlin.Unit;

public class SwitchingFlow extends BufferedFlow {
   public final int kind;
   public final Object source;

   public SwitchingFlow(Object source, CoroutineContext context, int capacity, OverflowPolicy overflow, int kind) {
      super(context, capacity, overflow);
      this.kind = kind;
      this.source = source;
   }

   @Override
   public Object collectTo(SendScope scope, Continuation continuation) {
      Object unit = Unit.INSTANCE;
      switch(this.kind) {
      case 0:
         Object result = ((ComposeInvoker)this.source).invoke(scope, continuation);
         // If the block suspends, the suspension marker is passed up unchanged; any other result
         // is replaced by Unit.
         return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : unit;
      default:
         SendingCollector collector = new SendingCollector(scope);
         // Each source flow is collected in its own coroutine into the shared collector.
         for (FlowSource flow : (Iterable<FlowSource>)this.source) {
            LauncherUtils.launchCoroutine(scope, null, new FlowBlock(flow, collector, null, 6), 3);
         }

         // Returns right after launching, without waiting for the source flows to finish.
         return unit;
      }
   }

   @Override
   public BufferedFlow create(CoroutineContext context, int capacity, OverflowPolicy overflow) {
      switch(this.kind) {
      case 0:
         return new SwitchingFlow((ComposeInvoker)this.source, context, capacity, overflow, 0);
      default:
         return new SwitchingFlow((Iterable)this.source, context, capacity, overflow, 1);
      }
   }

   @Override
   public ReceivePort produceImpl(Dispatcher2 scope) {
      switch(this.kind) {
      case 1:
         FlowBlock block = new FlowBlock(this, null, 4);
         // The channel takes this flow's capacity with SUSPEND overflow, and the producer job runs
         // the block once started.
         CoroutineRunner channel = AnimUtils.createChannel(this.capacity, 4, OverflowPolicy.SUSPEND);
         CoroutineContext jobContext = KotlinxCoroutines.resolveCoroutineContext(scope, this.context);
         ProducerJob job = new ProducerJob(jobContext, channel);
         job.start(StartMode.DEFAULT, job, block);
         return job;
      default:
         return super.produceImpl(scope);
      }
   }

   @Override
   public String toString() {
      switch(this.kind) {
      case 0:
         return "block[" + (ComposeInvoker)this.source + "] -> " + super.toString();
      default:
         return super.toString();
      }
   }
}
